/*
 * Tests the in-app purchase entry points that client apps use. install() registers a package with
 * a uid and CERT's signature, so that both the caller check and the signature check can run.
 * bind() resets the shared verification state, then creates the billing service resolved from its
 * BIND action and sets the calling uid before any call on the returned interface. The intent tests
 * drive PaymentInitializationActivity and read its connection results back from the broadcasts.
 * The last test talks to PaymentServiceVerification over Messenger and checks what it replies when
 * the uid and the named package do not match.
 */
package ir.zenvovel.store.payment.sdk

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import app.channel.StandInServer
import app.channel.until
import app.payment.PaymentInvoiceFragment
import prefs.SessionCache
import ir.zenvovel.payment.IPaymentService
import ir.zenvovel.store.PaymentInitializationActivity
import ir.zenvovel.store.Start
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import java.time.Duration
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import payment.service.ConnectionResult
import payment.source.PaymentResultCode

/** In-app purchase as a client app starts it: the billing service bound with the caller's check, or the intent. */
@RunWith(RobolectricTestRunner::class)
class PaymentServiceTest {
    /**
     * Starts a fresh StandInServer for each test.
     */
    @get:Rule val server = StandInServer()

    /**
     * A getter, so that every use reads the application of the test currently running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    private fun install(packageName: String, uid: Int) {
        shadowOf(context.packageManager).installPackage(PackageInfo().also {
            it.packageName = packageName
            it.applicationInfo = ApplicationInfo().apply { this.packageName = packageName; this.uid = uid }
            @Suppress("DEPRECATION")
            it.signatures = arrayOf(Signature(CERT))
        })
        // With this mapping, a uid lookup returns only this package, and that lookup is what the
        // caller check compares the named package against.
        shadowOf(context.packageManager).setPackagesForUid(uid, packageName)
    }

    /** Binds the manifest's service for the BIND action, naming packageName, from the caller's uid. */
    private fun bind(packageName: String, uid: Int): Pair<PaymentService, IPaymentService> {
        Start.createProviders()
        // Resetting it here keeps a verification from an earlier test from carrying over.
        PaymentServiceVerification.expectedPackageName = "" // static state outlives a test
        val intent = Intent("ir.zenvovel.payment.PaymentService.BIND").setPackage(context.packageName).putExtra("package_name", packageName)
        // The service class is resolved from the manifest's BIND action, and asSubclass throws if
        // it is not a PaymentService.
        val type = Class.forName(context.packageManager.resolveService(intent, 0)!!.serviceInfo.name)
        val service = Robolectric.buildService(type.asSubclass(PaymentService::class.java), intent).create().get()
        // Binder calls made in the same process now report this uid as the caller's, so the check
        // sees the client's uid.
        ShadowBinder.setCallingUid(uid)
        // For a binder in the same process, asInterface returns the stub itself, so calls below go
        // straight to the service.
        return service to IPaymentService.Stub.asInterface(service.onBind(intent))
    }

    @Test
    fun aCallerWhosePackageIsNotItsUidsIsRefused() {
        install(CLIENT, 10001)
        install("ir.example.other", 10002)
        // The client's name is bound from uid 10002, which belongs to ir.example.other.
        val (service, billing) = bind(CLIENT, 10002)

        assertEquals(ConnectionResult.INVALID_PACKAGE_NAME.code, billing.startServiceCommunication())
        // A refused caller leaves the service without a client package.
        assertEquals("", service.clientPackageName)
    }

    @Test
    fun aPurchaseReachesPaymentActivityAndItsUnpaidOutcomeIsBroadcast() {
        install(CLIENT, 10001)
        val (_, billing) = bind(CLIENT, 10001)
        assertEquals(ConnectionResult.NO_ERROR.code, billing.startServiceCommunication())

        // The arguments are the sku, user, token, id and developer payload; the final argument is
        // null.
        billing.purchaseProductBySku("sku1", "user1", "token1", "id1", "payload1", null)
        // The service starts its activity through the application context, so the application's
        // shadow records it.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, started.component?.className)
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started).setup()
        // The looper runs for 2 s, which lets the payment screen begin its loads before the user
        // leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        payment.pause().stop().destroy() // the user leaves without paying
        shadowOf(Looper.getMainLooper()).idle()

        // last throws if no payment broadcast was sent at all.
        val outcome = shadowOf(context).broadcastIntents.last { it.action == "ir.zenvovel.payment.Broadcast" }
        assertEquals(PaymentResultCode.FAILED.statusCode, outcome.getIntExtra("evvera_payment_result", -1))
    }

    @Test
    fun aPurchaseByIntentFromTheReferringAppShowsTheProductsInvoice() {
        // The session key is cleared again at the end of this test.
        SessionCache.cachedSessionKey = "session-1" // signed in
        install(CLIENT, 10001)
        Start.createProviders()
        // The caller is named twice, by the package_name extra and by an android-app referrer.
        val init = Intent("ir.zenvovel.payment.PaymentService.BIND").setClassName(context, PaymentInitializationActivity::class.java.name)
            .putExtra("payment_init", true).putExtra("package_name", CLIENT).putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://$CLIENT"))
        // setup() runs the check during onCreate, and the check broadcasts its connection result.
        Robolectric.buildActivity(PaymentInitializationActivity::class.java, init).setup()
        val connection = shadowOf(context).broadcastIntents.last { it.action == "ir.zenvovel.payment.intent.Broadcast" }
        assertEquals(ConnectionResult.NO_ERROR.code, connection.getIntExtra("evvera_payment_connection_result", -1))

        // payment_type 1 with a bundle naming the sku, token and package starts a purchase; the
        // sku here is one the catalogue holds.
        val purchase = Intent().setClassName(context, PaymentInitializationActivity::class.java.name).putExtra("payment_type", 1)
            .putExtra("payment_bundle_args", Bundle().apply { putString("source_sku", "301"); putString("purchase_token", "token-1"); putString("package_name", CLIENT) })
        val activity = Robolectric.buildActivity(PaymentInitializationActivity::class.java, purchase).setup().get()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, started.component?.className)
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started).setup()
        // until polls until its block returns non-null, and the name in quotes describes what it
        // is waiting for.
        val invoice = until("the invoice") { payment.get().supportFragmentManager.findFragmentByTag("InvoiceFragment") as PaymentInvoiceFragment? }
        // The invoice counts as loaded once its title shows the product's name.
        val title = until("the product") { invoice.invoiceInfoLayoutBinding.invoiceInfoCardTitle.takeIf { it.text.startsWith("Movie Box monthly") } }
        // The view must be laid out on screen, not merely present.
        until("the invoice on screen") { title.takeIf { it.isShown && it.width > 0 && it.height > 0 } }
        payment.pause().stop().destroy()
        SessionCache.cachedSessionKey = null
    }

    @Test
    fun anAppTheBackendDoesNotKnowIsRefusedByIntentAndCannotStartAPurchase() {
        install("ir.example.unknown", 10003)
        Start.createProviders()
        val init = Intent("ir.zenvovel.payment.PaymentService.BIND").setClassName(context, PaymentInitializationActivity::class.java.name)
            .putExtra("payment_init", true).putExtra("package_name", "ir.example.unknown").putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://ir.example.unknown"))
        // The check fails: its result is broadcast, then the step ends as a call with no payment connected.
        assertThrows(IllegalArgumentException::class.java) { Robolectric.buildActivity(PaymentInitializationActivity::class.java, init).setup() }
        // The refusal is broadcast first, and the server error then follows from the step that
        // ended without a connection.
        assertEquals(listOf(ConnectionResult.INVALID_PACKAGE_NAME.code, ConnectionResult.SERVER_ERROR.code), connectionResults())

        val purchase = Intent().setClassName(context, PaymentInitializationActivity::class.java.name).putExtra("payment_type", 1)
            .putExtra("payment_bundle_args", Bundle().apply { putString("source_sku", "sku1"); putString("package_name", "ir.example.unknown") })
        // No connection was made, so the purchase is refused in the same way.
        assertThrows(IllegalArgumentException::class.java) { Robolectric.buildActivity(PaymentInitializationActivity::class.java, purchase).setup() }
        assertEquals(ConnectionResult.SERVER_ERROR.code, connectionResults().last())
    }

    @Test
    fun anInitNamingNoPackageIsRefusedAndOnlyFinishes() {
        val init = Intent("ir.zenvovel.payment.PaymentService.BIND").setClassName(context, PaymentInitializationActivity::class.java.name).putExtra("payment_init", true)
        // With no package_name extra, the activity only finishes, after broadcasting a single
        // refusal.
        assertTrue(Robolectric.buildActivity(PaymentInitializationActivity::class.java, init).setup().get().isFinishing)
        assertEquals(listOf(ConnectionResult.INVALID_PACKAGE_NAME.code), connectionResults())
    }

    /** The connection results that the payment initialization has broadcast, in order. */
    private fun connectionResults() = shadowOf(context).broadcastIntents.filter { it.action == "ir.zenvovel.payment.intent.Broadcast" }.map { it.getIntExtra("evvera_payment_connection_result", -1) }

    @Test
    fun theVerificationServiceAnswersAMessageFromAnotherUidsPackageUnverified() {
        install(CLIENT, 10001)
        install("ir.example.other", 10002)
        PaymentServiceVerification.expectedPackageName = "" // static state outlives a test
        // As a client binds it: the service's Messenger, then a message naming the client, sent from another app's uid.
        val intent = Intent().setClassName(context, PaymentServiceVerification::class.java.name).putExtra("package_name", CLIENT)
        val binder = Robolectric.buildService(PaymentServiceVerification::class.java, intent).create().get().onBind(intent)
        var reply: Bundle? = null
        // The handler keeps the reply's data, and it runs only when the main looper is idled.
        val replyTo = Messenger(Handler(Looper.getMainLooper()) { reply = it.data; true })
        ShadowBinder.setCallingUid(10002)
        // The message is sent from uid 10002 but names CLIENT, which is installed under uid 10001.
        Messenger(binder).send(Message.obtain().apply { data = Bundle().apply { putString("package_name", CLIENT) }; this.replyTo = replyTo })
        // Idling delivers the message to the service and then delivers its reply back to replyTo.
        shadowOf(Looper.getMainLooper()).idle()

        // The default is true, so the assertion fails if the reply has no verified key.
        assertFalse(reply!!.getBoolean("verified", true))
        assertFalse(PaymentServiceVerification.verified)
        // A failed check leaves both static fields in their reset state.
        assertEquals("", PaymentServiceVerification.expectedPackageName)
    }

    companion object {
        /**
         * Installed in these tests with CERT's signature; Start also uses CERT to sign its caller.
         */
        const val CLIENT = "ir.example.moviebox"

        /** A client app's self-signed certificate (the catalogue registers its key for this app). */
        val CERT: ByteArray = Base64.getDecoder().decode(
            "MIIBejCCAR+gAwIBAgIUeq4a8qQl/YxbLY6tzc9t22azDYowCgYIKoZIzj0EAwIwETEPMA0GA1UEAwwGY2xpZW50MCAXDTI2MTIxNDA0MzMyMFoYDzIxMjYxMTIwMDQzMzIwWjARMQ8wDQYDVQQDDAZjbGllbnQwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARQ5P/OjurDBYWMZtJXXvfRBjE2JNrELl6Og7FvVKIow2rHqKNVG+44u90uzLRXsnBBeRaa4EdBC0bneXuD2hAco1MwUTAdBgNVHQ4EFgQUiNOYwBv75AL9a4nu7WkQoAoipkswHwYDVR0jBBgwFoAUiNOYwBv75AL9a4nu7WkQoAoipkswDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNJADBGAiEA2sv+AP2ElC9CB2BIssoKHhzE8MW1//sM6ZChNNco/YoCIQC+Z84pqJuKpGjmnhm9HKJcEzm1bBFfmngYknNrLn5JQw=="
        )
    }
}
