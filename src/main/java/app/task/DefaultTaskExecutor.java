/*
 * Holds a fixed pool of four threads made by the default thread factory, a lock object and a
 * volatile slot for a main Handler. It also builds asynchronous Handlers for a given Looper. On
 * older releases it reaches the hidden Handler constructor taking a Looper, a Callback and a
 * boolean by reflection.
 */
package app.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor {
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(4, Executors.defaultThreadFactory());

    public static Handler createAsyncHandler(Looper looper) {
        // API 28 and later go through Handler.createAsync, so the reflective path below applies
        // only to older releases.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        try {
            // The callback is passed as null and the async flag as true.
            return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // Each reflection failure, including an exception thrown inside the constructor, falls
            // back to an ordinary synchronous Handler on the same looper.
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}
