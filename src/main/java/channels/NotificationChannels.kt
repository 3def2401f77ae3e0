/*
 * Creates notification channel objects in memory. Nothing here registers them with a
 * NotificationManager.
 */
package channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The app's notification channels (API 26+), built once by prepare(). */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannels {
    private var autoUpdate: NotificationChannel? = null

    fun prepare() {
        // The auto-update channel is built only once, and later calls reuse it.
        if (autoUpdate == null) {
            autoUpdate = NotificationChannel("auto_update", "Auto update", NotificationManager.IMPORTANCE_LOW)
        }
    }

    fun autoUpdateChannel(): NotificationChannel {
        prepare()
        // prepare() has just filled the field, so the non-null assertion holds on the first call.
        return autoUpdate!!
    }

    /** The billing service's foreground channels, by the ids that its notifications use. */
    fun evveraServiceChannel() = NotificationChannel("evvera_service", "Evvera payment", NotificationManager.IMPORTANCE_LOW)

    /**
     * Unlike the auto-update channel, this and the billing channel are built anew on every call.
     */
    fun paymentServiceChannel() = NotificationChannel("payment_service", "Payment Service", NotificationManager.IMPORTANCE_LOW)
}
