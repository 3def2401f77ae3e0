/*
 * Gates and launches payment sessions for other apps. An intent with payment_init clears the
 * shared session state, checks the bind action and that the store package is present, and matches
 * the caller's referrer host against its package_name extra. It then verifies the package and
 * broadcasts a connection result. Later intents carry a payment_type and a bundle of arguments,
 * which handleIntent unpacks and hands to startPayment. startPayment builds an Intent for
 * PaymentActivity and finishes this activity. Session state lives in the companion object, so
 * every instance shares it, and the init, end and invalid-package paths each clear it.
 */
package ir.zenvovel.store

import payment.state.PaymentStates
import payment.state.PaymentState
import app.purchase.PaymentCallingSource
import util.isPackageAvailable
import repository.PaymentTransaction
import app.paging.PageRepository
import kotlinx.coroutines.runBlocking
import app.details.InjectableActivity
import app.installer.VerifyPackageCoroutine
import app.login.NavigationAction
import app.support.ServiceUnavailableException
import payment.service.ConnectionResult
import kotlinx.coroutines.Dispatchers
import logging.Logger2
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import io.sentry.Sentry
import io.sentry.SentryLevel
import android.support.v4.media.session.a_2
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import ir.zenvovel.store.payment.sdk.PaymentService
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import kotlin.jvm.internal.Ref

/**
 * Each delivered intent is routed through handleIntent, both on first creation and when an intent
 * reaches an existing instance.
 */
class PaymentInitializationActivity : InjectableActivity(1) {
    lateinit var paymentTransaction : PaymentTransaction
    lateinit var paymentListener : PageRepository

    companion object {
        /**
         * These companion fields act as process-wide session state shared by every instance;
         * handleIntent reads paymentActive to decide whether a payment_type intent may proceed at
         * all.
         */
        var paymentActive = false
        var paymentState: PaymentState = PaymentStates.IDLE
        /**
         * Sets the state back to IDLE and sets the value of PaymentService.resultFlow to null, so
         * a new payment does not start with a result left from an earlier one.
         */
        fun resetPaymentState() {
            paymentState = PaymentStates.IDLE
            PaymentService.resultFlow.value = null
        }
        var packageName = ""
        var appName = ""
        var appIcon = ""

        /**
         * Inside this companion function, this.packageName, appName and appIcon mean different
         * things: this.packageName is the stored companion field, while appName, appIcon and the
         * unqualified packageName are the parameters that shadow the companion fields.
         */
        fun startPayment(context: PaymentInitializationActivity,
                         userId : String,
                         paymentCallingSource: PaymentCallingSource,
                         purchaseToken: String?,
                         appName: String,
                         sourceSku: String = "",
                         appIcon : String,
                         identifier : String?,
                         payload : String?,
                         packageName: String?,
                         price : Int = -1,
                         discount : Int= -1,
                         productType : Int = -1,
                         titleFa: String? = "",
                         titleEn: String? = "",
                         titleAr: String? = "",
                         titleTr: String? = "") {
            // Verification only runs when a non-null argument differs from the stored name. For
            // example, stored "" and argument "com.x" triggers it, while a null argument skips it.
            // The connectionResult set here is not read afterwards.
            if (this.packageName != packageName && packageName != null) {
                val connectionResult = Ref.ObjectRef<ConnectionResult>().apply { element = ConnectionResult.UNKNOWN }
                // runBlocking blocks the calling thread until VerifyPackageCoroutine finishes on
                // Dispatchers.IO, so the checks below always see its side effects.
                runBlocking(Dispatchers.IO, VerifyPackageCoroutine(context, packageName, connectionResult, null))
            }
            // Fails with IllegalArgumentException carrying the bad_intent_call string when no
            // session is active. This check comes after the verification above, so verification
            // still runs for a rejected call.
            require(paymentActive) { context.getString(R.string.bad_intent_call) }
            val paymentIntent = Intent(context, PaymentActivity::class.java)
            // An empty stored package name ends the launch with ServiceUnavailableException(2)
            // before any extra is written or any activity is started.
            if (this.packageName.isEmpty()) {
                throw ServiceUnavailableException(2)
            }
            // The package_name extra comes from the stored companion field, not from the
            // packageName argument.
            paymentIntent.putExtra("package_name", this.packageName)
            paymentIntent.putExtra("calling_source", paymentCallingSource)
            paymentIntent.putExtra("purchase_token", purchaseToken)
            paymentIntent.putExtra("app_name", appName)
            paymentIntent.putExtra("app_icon", appIcon)
            paymentIntent.putExtra("identifier", identifier)
            // An empty sourceSku, which is the default and also what handleIntent passes when the
            // bundle lacks it, leaves the source_sku extra out entirely.
            if (sourceSku.isNotEmpty()) {
                paymentIntent.putExtra("source_sku", sourceSku)
            }
            paymentIntent.putExtra("user_id", userId)

            // Extras depend on the calling source. PAYMENT_PURCHASE_WITH_PRICING adds price and
            // discount, and PAYMENT_PURCHASE_GATEWAY adds those plus product type and four titles.
            // PAYMENT_PURCHASE_BY_SOURCE_SKU and PAYMENT_PURCHASE_VIA_EVVERA get neither set.
            if (paymentCallingSource == PaymentCallingSource.PAYMENT_PURCHASE_WITH_PRICING) {
                paymentIntent.putExtra("price", price)
                paymentIntent.putExtra("discount", discount)
            }

            if (paymentCallingSource == PaymentCallingSource.PAYMENT_PURCHASE_GATEWAY) {
                paymentIntent.putExtra("price", price)
                paymentIntent.putExtra("discount", discount)
                paymentIntent.putExtra("product_type", productType)
                paymentIntent.putExtra("title_fa", titleFa)
                paymentIntent.putExtra("title_en", titleEn)
                paymentIntent.putExtra("title_ar", titleAr)
                paymentIntent.putExtra("title_tr", titleTr)
            }

            // payload is put even when null, so PaymentActivity always finds the key.
            paymentIntent.putExtra("payload",payload)
            paymentIntent.putExtra("from_payment_initialization_activity", true)
            // With NEW_TASK combined with CLEAR_TASK, Android clears any existing task for
            // PaymentActivity and starts it as the root of a fresh task. finish() then closes this
            // activity so it does not remain behind.
            paymentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(paymentIntent)
            context.finish()
        }
    }

    /**
     * Inflates activity_finish before handling the launch intent, so any exception thrown by
     * handleIntent happens after the layout is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finish)
        handleIntent(intent = intent)
    }

    /**
     * A null new intent is ignored; a non-null one goes through the same handling as the launch
     * intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            handleIntent(intent = it)
        }
    }

    /**
     * Checks run in order: payment_init, then payment_end, then the paymentActive requirement,
     * then dispatch on payment_type. The init and end branches can return early, and the others
     * throw on failure.
     */
    fun handleIntent(intent : Intent) {
        if (intent.getBooleanExtra("payment_init", false)) {
            // The state is cleared before the action check, so even a rejected init intent leaves
            // the session reset.
            paymentActive = false
            paymentState = PaymentStates.IDLE
            PaymentInitializationActivity.packageName = ""
            appName = ""
            appIcon = ""

            // A wrong action throws IllegalStateException with "Bad intent call!".
            check(intent.action == "ir.zenvovel.payment.PaymentService.BIND") { "Bad intent call!" }

            // Both a null result from a_2.m and a false isPackageAvailable for the store package
            // end in ServiceUnavailableException(1).
            if (a_2.m(this, "ir.zenvovel.store") == null)
                throw ServiceUnavailableException(1)
            if (!isPackageAvailable(this, "ir.zenvovel.store")) {
                throw ServiceUnavailableException(1)
            }

            val incomingPackageNameFromIntent = intent.getStringExtra("package_name")
            if (!incomingPackageNameFromIntent.isNullOrEmpty()) {
                // A null referrer becomes "UNKNOWN". That value fails the comparison below unless
                // the package_name extra is literally "UNKNOWN".
                val incomingPackageNameFromReferrer : String = referrer?.host ?: "UNKNOWN"
                Logger2.log(incomingPackageNameFromReferrer,"incomingPackageNameFromIntent: $incomingPackageNameFromIntent")
                var isPackageVerified = true
                // Example: referrer host "com.a" with extra "com.a" keeps the package verified,
                // while extra "com.b" marks it unverified. In both cases the referrer host is the
                // value carried forward.
                val finalIncomingPackageNameFromResult = if (incomingPackageNameFromReferrer == incomingPackageNameFromIntent) {
                    incomingPackageNameFromReferrer
                } else {
                    isPackageVerified = false
                    incomingPackageNameFromReferrer
                }

                // the sample app is only accepted when it carries the expected signing key
                if (
                    (finalIncomingPackageNameFromResult == "ir.zenvovel.payment_sample" ||
                    incomingPackageNameFromIntent == "ir.zenvovel.payment_sample") &&
                    !d_2.h(this, "ir.zenvovel.payment_sample")
                        .equals("30820122300D06092A864886F70D01010105000382010F003082010A0282010100C4602B8A1B9356E2CA00E9FE7F16B16187A8B2C0C2C7DCDADA6A84E3AB8B80341B5D99E0145E112B063E9D8D92056066ACC2137B3999B25D6C0404A3727F657F670BACB9F0680CD13F7400B715025EC2B64A64FB0E2FC2EA222E3147E1EE1DD94CF163566B945FB003FBA3EB2986DCB4BBF85FF3DA893E46B56BF2586784AD540A8A56F9016902A5C4809F3FDE4988D610C6F5B8DC3013EB4480DA425694A5D21C58A17C144FC3206C4017750B0BA8344DD3070A4E581504E1C1367E07AAA728271ADB346D389D6F7695A0DB833859287BCC99BAC066A1C9CE26D6DB0EB94342E3895A4488CA04FB8232ECE37F52D63BA41505632FE044C80570E5D39F81B39F0203010001")
                ) {
                    // The condition matches when either the resolved name or the extra equals the
                    // sample package and the value from d_2.h differs from the literal. It also
                    // posts a WARNING-level message through Sentry.
                    isPackageVerified = false
                    Sentry.captureMessage("Someone try to scam us!", SentryLevel.WARNING)
                }

                // finish() is requested before the IllegalStateException so the activity closes
                // even though this call fails.
                if (!isPackageVerified) {
                    finish()
                    throw IllegalStateException("Invalid package")
                }

                // The result ref starts at UNKNOWN. Whatever value it holds after the blocking
                // verification is the code that gets broadcast.
                val connectionResult = Ref.ObjectRef<ConnectionResult>().apply { element = ConnectionResult.UNKNOWN }
                runBlocking(Dispatchers.IO, VerifyPackageCoroutine(this, incomingPackageNameFromIntent, connectionResult, null))
                val paymentResultIntent = Intent("ir.zenvovel.payment.intent.Broadcast")
                paymentResultIntent.putExtra("evvera_payment_connection_result", connectionResult.element.code)
                // Because a receiver permission is passed, only receivers holding that permission
                // get this broadcast.
                sendBroadcast(paymentResultIntent,"ir.zenvovel.payment.permission.BROADCAST")
                // NavigationAction(this, 2) is not invoked here directly; it is wrapped in a block
                // passed to e_2.z together with 1000L.
                e_2.z(1000L) { NavigationAction(this, 2).invoke() }
            } else {
                // Reached when the package_name extra is null or empty. The caller receives
                // INVALID_PACKAGE_NAME, the session is cleared, and return stops all later checks.
                val paymentResultIntent = Intent("ir.zenvovel.payment.intent.Broadcast")
                paymentResultIntent.putExtra("evvera_payment_connection_result", ConnectionResult.INVALID_PACKAGE_NAME.code)
                sendBroadcast(paymentResultIntent,"ir.zenvovel.payment.permission.BROADCAST")
                paymentActive = false
                paymentState = PaymentStates.IDLE
                PaymentInitializationActivity.packageName = ""
                appName = ""
                appIcon = ""
                finish()
                return
            }
        }

        // payment finished: reset the state and close
        if (intent.getBooleanExtra("payment_end", false)) {
            // return matters here: without it, the paymentActive check below would broadcast
            // SERVER_ERROR and throw, because paymentActive was just set to false.
            paymentActive = false
            paymentState = PaymentStates.IDLE
            PaymentInitializationActivity.packageName = ""
            appName = ""
            appIcon = ""
            finish()
            return
        }

        // report a server error when no payment session is active
        if (!paymentActive) {
            // The broadcast is sent before require throws, so the calling app still learns the
            // result even though this call ends in IllegalArgumentException.
            val paymentResultIntent = Intent("ir.zenvovel.payment.intent.Broadcast")
            paymentResultIntent.putExtra("evvera_payment_connection_result", ConnectionResult.SERVER_ERROR.code)
            sendBroadcast(paymentResultIntent,"ir.zenvovel.payment.permission.BROADCAST")
        }
        require(paymentActive) { getString(R.string.bad_intent_call) }

        // process incoming intent call
        val paymentType = intent.getIntExtra("payment_type", -1)
        // A missing payment_type reads as -1 and does nothing. Types 1, 2, 5 and 6 start a payment
        // with different calling sources, types 3 and 4 throw, and any other value finishes the
        // activity.
        if (paymentType != -1) {
            when (paymentType) {
                1 -> {
                    val bundle = intent.getBundleExtra("payment_bundle_args")
                    // Missing source_sku and user_id become "". A missing bundle makes every value
                    // here null or "", because each read uses a safe call.
                    val sourceSku = bundle?.getString("source_sku") ?: ""
                    val userId = bundle?.getString("user_id") ?: ""
                    val purchaseToken = bundle?.getString("purchase_token")
                    val identifier = bundle?.getString("identifier")
                    val payload = bundle?.getString("payload")
                    val transactionPackageName = bundle?.getString("package_name")
                    // The earlier payment state and result value are cleared before the new
                    // launch, so PaymentActivity starts from IDLE.
                    resetPaymentState()
                    startPayment(
                        context = this,
                        userId = userId,
                        paymentCallingSource = PaymentCallingSource.PAYMENT_PURCHASE_BY_SOURCE_SKU,
                        purchaseToken = purchaseToken,
                        appName = appName,
                        sourceSku = sourceSku,
                        appIcon = appIcon,
                        identifier = identifier,
                        payload = payload,
                        packageName = transactionPackageName
                    )
                }
                2 -> {
                    val bundle = intent.getBundleExtra("payment_bundle_args")
                    val userId = bundle?.getString("user_id") ?: ""
                    val purchaseToken = bundle?.getString("purchase_token")
                    val identifier = bundle?.getString("identifier")
                    val payload = bundle?.getString("payload")
                    val transactionPackageName = bundle?.getString("package_name")
                    resetPaymentState()
                    startPayment(
                        context = this,
                        userId = userId,
                        paymentCallingSource = PaymentCallingSource.PAYMENT_PURCHASE_VIA_EVVERA,
                        purchaseToken = purchaseToken,
                        appName = appName,
                        appIcon = appIcon,
                        identifier = identifier ?: "",
                        payload = payload,
                        packageName = transactionPackageName
                    )
                }
                3 -> {
                    val bundle = intent.getBundleExtra("payment_bundle_args")
                    val userId = bundle?.getString("user_id")
                    val purchaseToken = bundle?.getString("purchase_token")
                    val identifier = bundle?.getString("identifier")
                    val payload = bundle?.getString("payload")
                    val sourceSku = bundle?.getParcelableArrayList<Parcelable>("skus")
                    val transactionPackageName = bundle?.getString("package_name")
                    resetPaymentState()
                    // The state is reset before the throw, so an unsupported request still clears
                    // any earlier result.
                    throw IllegalArgumentException("API not supported yet!")
                }
                4 -> {
                    val bundle = intent.getBundleExtra("payment_bundle_args")
                    val userId = bundle?.getString("user_id")
                    val purchaseToken = bundle?.getString("purchase_token")
                    val identifier = bundle?.getString("identifier")
                    val payload = bundle?.getString("payload")
                    val sourceSku = bundle?.getString("skus")
                    val transactionPackageName = bundle?.getString("package_name")
                    resetPaymentState()
                    // Same outcome as type 3: state cleared, then IllegalArgumentException.
                    throw IllegalArgumentException("API not supported yet!")
                }
                5 -> {
                    val bundle = intent.getBundleExtra("payment_bundle_args")
                    val sourceSku = bundle?.getString("source_sku") ?: ""
                    val userId = bundle?.getString("user_id") ?: ""
                    val purchaseToken = bundle?.getString("purchase_token")
                    val identifier = bundle?.getString("identifier")
                    val payload = bundle?.getString("payload")
                    val transactionPackageName = bundle?.getString("package_name")
                    // Bundle.getInt returns 0 for a missing key, so -1 appears only when the
                    // bundle itself is null. For example, a bundle without "price" gives 0, and no
                    // bundle gives -1.
                    val price = bundle?.getInt("price") ?: -1
                    val discount = bundle?.getInt("discount") ?: -1
                    resetPaymentState()
                    startPayment(
                        context = this,
                        userId = userId,
                        paymentCallingSource = PaymentCallingSource.PAYMENT_PURCHASE_WITH_PRICING,
                        purchaseToken = purchaseToken,
                        appName = appName,
                        sourceSku = sourceSku,
                        appIcon = appIcon,
                        identifier = identifier,
                        payload = payload,
                        packageName = transactionPackageName,
                        price = price,
                        discount = discount
                    )
                }
                6 -> {
                    val bundle = intent.getBundleExtra("payment_bundle_args")
                    val sourceSku = bundle?.getString("source_sku") ?: ""
                    val userId = bundle?.getString("user_id") ?: ""
                    val purchaseToken = bundle?.getString("purchase_token")
                    val identifier = bundle?.getString("identifier")
                    val payload = bundle?.getString("payload")
                    val transactionPackageName = bundle?.getString("package_name")
                    val price = bundle?.getInt("price") ?: -1
                    val discount = bundle?.getInt("discount") ?: -1
                    // product_type follows the same rule as price and discount: 0 when the key is
                    // absent from a present bundle, -1 only when the bundle is null.
                    val productType = bundle?.getInt("product_type") ?: -1
                    val titleFa = bundle?.getString("title_fa")
                    val titleEn = bundle?.getString("title_en")
                    val titleAr = bundle?.getString("title_ar")
                    val titleTr = bundle?.getString("title_tr")
                    resetPaymentState()
                    // The gateway launch passes every field, and startPayment writes all of them
                    // as extras for PAYMENT_PURCHASE_GATEWAY.
                    startPayment(
                        context = this,
                        userId = userId,
                        paymentCallingSource = PaymentCallingSource.PAYMENT_PURCHASE_GATEWAY,
                        purchaseToken = purchaseToken,
                        appName = appName,
                        sourceSku = sourceSku,
                        appIcon = appIcon,
                        identifier = identifier,
                        payload = payload,
                        packageName = transactionPackageName,
                        price = price,
                        discount = discount,
                        productType = productType,
                        titleFa = titleFa,
                        titleEn = titleEn,
                        titleAr = titleAr,
                        titleTr = titleTr
                    )
                }
                else -> finish()
            }
        }

    }
}
