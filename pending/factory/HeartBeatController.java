/*
 * Stores timestamped user-agent records and later returns them as one compressed, Base64-encoded
 * JSON string, doing both on a background executor. recordHeartbeatAsync and getHeartbeatsAsync
 * wrap a HeartBeatTask (mode 1 records, mode 0 encodes) and hand it to backgroundExecutor; the
 * task then calls the static recordHeartbeat or encodeHeartbeats. Those two static methods lock on
 * the controller, so a store can't land between the read and the delete of an encode. Neither
 * async path reaches storage while the device user is locked, and recording also stops when the
 * consumer set is empty.
 */
package factory;

import android.content.Context;
import android.os.UserManager;
import android.util.Base64OutputStream;

import com.google.android.gms.common.internal.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.UserAgentProvider;
import executors.TaskRunnable;
import inject.ComponentProvider;
import storage.HeartBeatStorageProvider;
import tasks.ResultTask;

public final class HeartBeatController implements HeartBeatInfo, HeartBeatSource {
    private final Context applicationContext;
    private final Executor backgroundExecutor;
    /**
     * Only its size is read, to decide whether recordHeartbeatAsync schedules anything.
     */
    private final Set<HeartBeatConsumer> consumers;
    /**
     * Built in the constructor from the given context and string; both static methods cast its
     * get() result to HeartBeatStorage.
     */
    private final ComponentProvider storageProvider;
    private final ComponentProvider userAgentProvider;

    public HeartBeatController(Context context, String str, Set set, ComponentProvider provider, Executor executor) {
        HeartBeatStorageProvider heartBeatStorageProvider = new HeartBeatStorageProvider(context, str);
        this.storageProvider = heartBeatStorageProvider;
        this.consumers = set;
        this.backgroundExecutor = executor;
        this.userAgentProvider = provider;
        this.applicationContext = context;
    }

    // Takes and clears the stored heartbeats and returns them as gzipped, Base64-encoded JSON.
    public static String encodeHeartbeats(HeartBeatController heartBeatController) throws IOException, JSONException {
        String str;
        ArrayList heartBeats;
        // Reading and deleting under one lock returns each stored record once; a second call with
        // nothing stored in between yields an empty heartbeats array.
        synchronized (heartBeatController) {
            HeartBeatStorage storage = (HeartBeatStorage) heartBeatController.storageProvider.get();
            heartBeats = storage.getAllHeartBeats();
            storage.deleteAllHeartBeats();
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < heartBeats.size(); i++) {
                HeartBeatResult heartBeatResult = (HeartBeatResult) heartBeats.get(i);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("agent", heartBeatResult.getUserAgent());
                jSONObject.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
                jSONArray.put(jSONObject);
            }
            // The result has the shape
            // {"heartbeats":[{"agent":"...","dates":[...]}],"version":"2"}, and the array is still
            // present when empty.
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("heartbeats", jSONArray);
            jSONObject2.put("version", "2");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // GZIP writes into Base64, which writes into the buffer; the inner stream closes first
            // so the GZIP trailer passes through Base64, and the buffer is read only after both
            // have closed.
            try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                try (OutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                    gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                }
            }
            str = byteArrayOutputStream.toString("UTF-8");
        }
        return str;
    }

    public static void recordHeartbeat(HeartBeatController heartBeatController) {
        // Shares the encode lock, so each record is stored either wholly before or wholly after an
        // encode.
        synchronized (heartBeatController) {
            ((HeartBeatStorage) heartBeatController.storageProvider.get()).storeHeartBeat(System.currentTimeMillis(), ((UserAgentProvider) heartBeatController.userAgentProvider.get()).getUserAgent());
        }
    }

    public final ResultTask getHeartbeatsAsync() {
        Executor executor;
        HeartBeatTask heartBeatTask;
        // While the user is locked, storage isn't touched and the caller gets a task already
        // completed with an empty string.
        if (!this.applicationContext.getSystemService(UserManager.class).isUserUnlocked()) {
            ResultTask emptyTask = new ResultTask();
            emptyTask.setResult("");
            return emptyTask;
        }
        executor = this.backgroundExecutor;
        heartBeatTask = new HeartBeatTask(this, 0);
        // Throws NullPointerException with this message when no executor was given.
        Preconditions.checkNotNull(executor, "Executor must not be null");
        ResultTask resultTask = new ResultTask();
        executor.execute(new TaskRunnable(17, resultTask, heartBeatTask));
        return resultTask;
    }

    public final void recordHeartbeatAsync() {
        Executor executor;
        HeartBeatTask heartBeatTask;
        // Nothing is scheduled when no consumer is registered or the user is locked; the tasks
        // made in those branches are completed with null and not returned.
        if (this.consumers.size() <= 0) {
            new ResultTask().setResult(null);
        } else if (!this.applicationContext.getSystemService(UserManager.class).isUserUnlocked()) {
            new ResultTask().setResult(null);
        } else {
            executor = this.backgroundExecutor;
            heartBeatTask = new HeartBeatTask(this, 1);
            Preconditions.checkNotNull(executor, "Executor must not be null");
            ResultTask resultTask = new ResultTask();
            executor.execute(new TaskRunnable(17, resultTask, heartBeatTask));
        }
    }
}
