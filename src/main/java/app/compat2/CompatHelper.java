/*
 * Static utilities with no instances, all but one without state. Result helpers forward to
 * Kotlin's Result functions, and the grid helpers cast a row holder's view or holder to reach its
 * HorizontalGridView. isDeviceRooted runs su once per process and remembers the outcome in
 * rootCached.
 */
package app.compat2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.Presenter;

import model.CollectionItem;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The members of the merged holder CompatHelper that the app's screens call. The holder itself
 * (pending/app/compat2/CompatHelper.kt) reaches leanback's package-private shadow classes and
 * Sentry internals, so it cannot compile; these are its code on the public API.
 */
public final class CompatHelper {
    /**
     * Null until the first probe finishes, then true or false for the rest of the process, so
     * later calls return without starting su.
     */
    private static Boolean rootCached;

    private CompatHelper() {
    }

    /** Rethrows the exception of a failed coroutine result. */
    public static void throwIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The failed result of a call that threw (kotlin's Result.Failure). */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** The horizontal grid of a list row's view holder. */
    public static HorizontalGridView getGridView2(Presenter.ViewHolder rowViewHolder) {
        // Throws ClassCastException when the holder's view is not a ListRowView.
        return ((ListRowView) rowViewHolder.view).getGridView();
    }

    /** The selected position in a list row. */
    public static int getSelectedPosition2(Presenter.ViewHolder rowViewHolder) {
        return getGridView2(rowViewHolder).getSelectedPosition();
    }

    /**
     * Asks su for its uid once and caches the answer; any IOException, su being absent included,
     * counts as not rooted.
     */
    public static boolean isDeviceRooted() {
        if (rootCached == null) {
            Process process = null;
            try {
                // exec throws IOException when no su binary can be started, and the catch below
                // turns that into false.
                process = Runtime.getRuntime().exec("su");
                DataOutputStream os = new DataOutputStream(process.getOutputStream());
                // The id command prints the shell's identity, and only a root shell's line
                // contains uid=0.
                os.writeBytes("id\n");
                os.flush();
                // readLine waits for su's first line; if su closes its output first, it returns
                // null and the result is false.
                String str = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
                // The timed waitFor exists only from API 26, so older devices go straight to
                // destroy.
                if (Build.VERSION.SDK_INT >= 26) process.waitFor(1, TimeUnit.SECONDS);
                rootCached = str != null && str.contains("uid=0");
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
                rootCached = false;
            } finally {
                // Runs on success and failure alike, so the su process is ended before returning.
                if (process != null) process.destroy();
            }
        }
        return rootCached;
    }

    /** The ongoing notification of the batch install service, on its own channel from API 26. */
    public static Notification buildInstallNotification(Context context) {
        // On API 26 and above, the builder's channel id must name the channel registered below for
        // the notification to appear.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "batch_service")
                .setContentTitle("App installing")
                .setContentText("App is installing...")
                .setSmallIcon(2131623936)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Re-creating a channel with an existing id adds no second channel, so repeated calls
            // are harmless.
            NotificationChannel channel = new NotificationChannel("batch_service", "App installing", NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder.setChannelId(channel.getId());
        }
        return builder.build();
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * The entries of a tab row: size + 1 of them (0..size inclusive), the first one the category
     * entry (1, true), the others (3, false).
     */
    public static List<CollectionItem> createItemList(int size) {
        List<CollectionItem> list = new ArrayList<>();
        // The bound is inclusive: size 2 gives three items, (1, true) then (3, false) twice; size
        // 0 gives only the first; a negative size gives an empty list.
        for (int i = 0; i <= size; i++) {
            list.add(i == 0 ? new CollectionItem(1, true) : new CollectionItem(3, false));
        }
        return list;
    }

    /** The selected position in the card grid of a list row's view holder. */
    public static int positionOf(RowPresenter.ViewHolder rowViewHolder) {
        // Throws ClassCastException for a holder not made by a ListRowPresenter.
        return ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView().getSelectedPosition();
    }
}
