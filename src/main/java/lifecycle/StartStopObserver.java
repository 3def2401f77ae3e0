/*
 * Lifecycle observer that runs one optional Action when its owner reaches ON_START and another
 * when it reaches ON_STOP.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.actions.Action;

public final class StartStopObserver implements LifecycleObserver {
    public Action startCallback;
    public Action stopCallback;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void start() {
        // The field is read once into a local before the null check, and a null callback makes the
        // event a no-op.
        Action startFun = this.startCallback;
        if (startFun == null) {
            return;
        }
        startFun.invoke();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void stop() {
        Action stopFun = this.stopCallback;
        if (stopFun == null) {
            return;
        }
        stopFun.invoke();
    }
}
