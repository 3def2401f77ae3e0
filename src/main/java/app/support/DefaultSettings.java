package app.support;

public final class DefaultSettings {
    /**
     * Shared instance, built the same way as the public constructor.
     */
    public static final DefaultSettings DEFAULT = new DefaultSettings();

    public DefaultSettings() {
    }
}
