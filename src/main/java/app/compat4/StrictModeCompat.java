/*
 * Wraps the VmPolicy builder's permitUnsafeIntentLaunch call in one static method and returns its
 * result.
 */
package app.compat4;

import android.os.StrictMode;

public abstract class StrictModeCompat {
    public static StrictMode.VmPolicy.Builder permitUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
