package app.support;

import io.sentry.config.a_2;

public final class FallbackSettings extends a_2 {
    /**
     * Shared instance, built the same way as the public constructor with argument 0.
     */
    public static final FallbackSettings DEFAULT = new FallbackSettings();

    public FallbackSettings() {
        super(0);
    }
}
