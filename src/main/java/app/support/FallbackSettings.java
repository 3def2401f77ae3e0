package app.support;

public final class FallbackSettings {
    /**
     * Shared instance, built the same way as the public constructor.
     */
    public static final FallbackSettings DEFAULT = new FallbackSettings();

    public FallbackSettings() {
    }
}
