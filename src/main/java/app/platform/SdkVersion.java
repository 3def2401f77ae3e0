/*
 * Holds the device's SDK level in one place.
 */
package app.platform;

import android.os.Build;

/** The device's SDK level, which RandomProviders reads to choose its random source. */
public final class SdkVersion {
    /**
     * Read once when the class loads, and boxed as an Integer.
     */
    public static final Integer sdkVersion = Build.VERSION.SDK_INT;

    /**
     * The private constructor prevents instances.
     */
    private SdkVersion() {}
}
