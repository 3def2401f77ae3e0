package app.rand;

import app.random.ThreadLocalRandomSource;

import app.platform.SdkVersion;

public abstract class RandomProviders {
    public static final DefaultRandomSource defaultSource = new DefaultRandomSource();
    public static final RandomSource source;

    static {
        // The pooled source is used only when a known SDK level is below 34.
        Integer sdkVersion = SdkVersion.sdkVersion;
        // A null SDK level selects the thread-local source, so the pooled source needs a known
        // level below 34.
        source = sdkVersion != null && sdkVersion.intValue() < 34 ? new PooledRandom() : new ThreadLocalRandomSource();
    }
}
