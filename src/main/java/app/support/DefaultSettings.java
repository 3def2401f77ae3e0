package app.support;

import io.sentry.config.a_2;

public final class DefaultSettings extends a_2 {
    /**
     * Shared instance, built the same way as the public constructor with argument 0.
     */
    public static final DefaultSettings DEFAULT = new DefaultSettings();

    public DefaultSettings() {
        super(0);
    }
}
