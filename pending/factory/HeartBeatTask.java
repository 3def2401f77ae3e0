/*
 * Callable that the controller runs on its executor to do one storage job, chosen by mode.
 */
package factory;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class HeartBeatTask implements Callable {
    public final HeartBeatController controller;
    public final int mode;

    public HeartBeatTask(HeartBeatController heartBeatController, int i) {
        this.mode = i;
        this.controller = heartBeatController;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        // Mode 0 returns the encoded string; any other mode records a heartbeat and returns null
        // (the controller passes 1).
        switch (this.mode) {
            case 0:
                return HeartBeatController.encodeHeartbeats(this.controller);
            default:
                HeartBeatController.recordHeartbeat(this.controller);
                return null;
        }
    }
}
