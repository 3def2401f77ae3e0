/*
 * Handler that runs on whatever looper is passed in; the second constructor ignores its int
 * argument.
 */
package app.util.handler;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperHandler extends Handler {
    public MainLooperHandler(Looper looper) {
        super(looper);
        Looper.getMainLooper();
    }

    public MainLooperHandler(Looper looper, int ignored) {
        super(looper);
    }
}
