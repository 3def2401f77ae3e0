/*
 * Runs a payment service that a client app binds to, keeps that client's session fields, and opens
 * PaymentActivity with the purchase details packed as intent extras. onBind checks the action and
 * the package_name extra, logs a Sentry warning when the verification flag is false, stores the
 * extras and returns the binder stub. startPaymentActivity needs bound to be true and
 * clientPackageName to be non-empty. onUnbind and onDestroy reset these fields and
 * PaymentServiceVerification's shared flags. The shared resultFlow is cleared by reset and by
 * PaymentServiceVerification on each bind.
 */
package ir.zenvovel.store.payment.sdk

import androidx.core.app.NotificationCompat
import payment.PaymentServiceBase
import payment.service.PaymentInitializer
import payment.service.PaymentServiceStub
import payment.service.ConnectionResult
import payment.state.PaymentStates
import channels.NotificationChannels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import repository.PaymentTransaction
import app.paging.PageRepository
import app.purchase.PaymentCallingSource
import payment.state.PaymentState
import app.support.ServiceUnavailableException
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.util.Locale
import java.util.Objects
import kotlin.jvm.internal.Ref

class PaymentService : PaymentServiceBase() {
    lateinit var connection: PageRepository
    var extras: Bundle? = null
    var bound: Boolean = false

    internal val binder = PaymentServiceStub(this)
    lateinit var transaction: PaymentTransaction
    var clientPackageName: String = ""
    var paymentState: PaymentState = PaymentStates.IDLE
    var appName: String = ""
    var appIcon: String = ""

    /**
     * Clears only paymentState and the shared resultFlow; the client package, bound flag and
     * extras stay as they are.
     */
    fun reset() {
        this.paymentState = PaymentStates.IDLE
        resultFlow.value = null
    }

    fun startPaymentActivity(
        userId: String,
        callingSource: PaymentCallingSource,
        purchase_token: String,
        source_sku: String = "",
        identifier: String,
        payload: String,
        price: Int = -1,
        discount: Int = -1,
        fromPackageName: String?,
        productType: Int = -1,
        title_fa: String = "",
        title_en: String = "",
        title_ar: String = "",
        title_tr: String = ""
    ) {
        // verifyClient runs only when the caller differs from the current client and is non-null.
        // A null fromPackageName skips it, so the checks below decide using whatever session state
        // is already held.
        if (this.clientPackageName != fromPackageName) {
            if (fromPackageName != null) {
                // Blocks until the calling package has been connected
                val connectionRes = Ref.ObjectRef<ConnectionResult>()
                connectionRes.element = ConnectionResult.UNKNOWN
                runBlocking(Dispatchers.IO) { connectionRes.element = verifyClient(fromPackageName) }
            }
        }
        // Throws with a string-resource message when no client is bound, before any intent is
        // built.
        if (!this.bound) {
            val message = getString(2131820945)
            throw IllegalArgumentException(message.toString())
        }
        val i = Intent(applicationContext, PaymentActivity::class.java)
        val packageName = this.clientPackageName
        // An empty package name means no client session, so this throws
        // ServiceUnavailableException(2) instead of starting the activity.
        if (packageName.length == 0) {
            throw ServiceUnavailableException(2)
        }
        i.putExtra("package_name", packageName)
        i.putExtra("calling_source", callingSource)
        i.putExtra("purchase_token", purchase_token)
        i.putExtra("app_name", this.appName)
        i.putExtra("app_icon", this.appIcon)
        i.putExtra("identifier", identifier)
        // An empty source_sku is left out, so the activity sees the extra as missing rather than
        // as an empty string.
        if (source_sku.length > 0) {
            i.putExtra("source_sku", source_sku)
        }
        // Price and discount are sent only for the two pricing sources. If the caller leaves them
        // out, the defaults are sent; for example, a GATEWAY call without a price puts price = -1.
        if (callingSource == PaymentCallingSource.PAYMENT_PURCHASE_WITH_PRICING) {
            i.putExtra("price", price)
            i.putExtra("discount", discount)
        }
        if (callingSource == PaymentCallingSource.PAYMENT_PURCHASE_GATEWAY) {
            i.putExtra("price", price)
            i.putExtra("discount", discount)
            i.putExtra("product_type", productType)
            i.putExtra("title_fa", title_fa)
            i.putExtra("title_en", title_en)
            i.putExtra("title_ar", title_ar)
            i.putExtra("title_tr", title_tr)
        }
        i.putExtra("user_id", userId)
        i.putExtra("payload", payload)
        i.putExtra("from_payment_initialization_activity", false)
        // setFlags replaces any flags on the intent; it does not add to them.
        i.setFlags(268468224)
        startActivity(i)
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        // The action must match exactly; any other action fails the bind with
        // IllegalStateException.
        if (intent.action != "ir.zenvovel.payment.PaymentService.BIND") {
            throw IllegalStateException("Bad intent call!")
        }
        val extraPackageName = intent.getStringExtra("package_name")
        // A null or empty package_name extra rejects the bind.
        if (extraPackageName == null || extraPackageName.length == 0) {
            val errorMessage = "INVALID_PACKAGE_NAME".uppercase(Locale.ROOT)
            throw IllegalStateException(errorMessage)
        }
        // An unverified caller is only reported as a warning, and binding still goes on. The
        // message uses the clientPackageName field, which onUnbind and onDestroy leave empty.
        if (!PaymentServiceVerification.verified) {
            val message = "PaymentService Package name:: Expected = " + PaymentServiceVerification.expectedPackageName +
                " Actual = " + this.clientPackageName
            val level = SentryLevel.WARNING
            Sentry.captureMessage(message, level)
        }
        this.extras = intent.extras
        return this.binder
    }

    override fun onCreate() {
        // On API 26 and higher, the service creates its channel and enters the foreground with id
        // 101 before initialization starts. Below API 26 it stays in the background.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.prepare()
            val channel = NotificationChannels.evveraServiceChannel()

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)

            val builder = NotificationCompat.Builder(this, "evvera_service")
            builder.setOngoing(true)
            builder.setContentTitle("Evvera payment")
            builder.setContentText("Evvera payment")
            builder.setPriority(4)
            builder.setCategory("service")

            val notification: Notification = builder.build()
            val notificationId = 101
            startForeground(notificationId, notification)
        }
        val propertyLifecycleOwner = lifecycleScope
        val paymentInitializer = PaymentInitializer(this)
        // The initializer block waits until the lifecycle reaches the created state, then runs in
        // lifecycleScope.
        propertyLifecycleOwner.launchWhenCreated { paymentInitializer(this) }
        super.onCreate()
    }

    override fun onDestroy() {
        PaymentServiceVerification.verified = false
        PaymentServiceVerification.expectedPackageName = ""
        this.extras = null
        this.bound = false
        this.paymentState = PaymentStates.IDLE
        this.clientPackageName = ""
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Objects.toString(intent?.extras)
        // The notification is built before its channel exists; the channel is created below on API
        // 26+, before startForeground uses the notification.
        val builder = NotificationCompat.Builder(this, "payment_service")
        builder.setContentTitle("Payment Service")
        builder.setContentText("Payment Service")
        val notification: Notification = builder.build()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.prepare()
            val channel = NotificationChannels.paymentServiceChannel()
            notificationManager.createNotificationChannel(channel)
        }
        startForeground(1, notification)
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Clearing the verification flags means the next client must verify again. resultFlow is
        // not cleared here.
        PaymentServiceVerification.verified = false
        PaymentServiceVerification.expectedPackageName = ""
        this.extras = null
        this.bound = false
        this.paymentState = PaymentStates.IDLE
        this.clientPackageName = ""
        return super.onUnbind(intent)
    }

    companion object {
        @JvmField
        var resultFlow = MutableStateFlow<Intent?>(null)
    }
}
