/*
 * Runs the in-app payment screen. onCreate reads its values from a nested "payment_intent" extra
 * or from the launching intent, and settles the calling source. It then sends users who are not
 * logged in to login, or shows a plan chooser, a credit page, an invoice or a product chooser in
 * R.id.container. A lifecycle coroutine passes resultFlow intents to PaymentIntentHandler, and a
 * separate collector returns the first PaymentService result to the caller. onDestroy publishes a
 * CANCELED status unless a purchase status is already set, and reports the cancellation.
 */
package ir.zenvovel.store.presentation.view.payment

import app.util2.reportInvoiceBackPressed
import app.util2.reportPayment
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.c_2
import factory.FragmentFactory
import app.details.InjectableActivity
import ir.zenvovel.store.R
import ir.zenvovel.store.payment.sdk.PaymentService
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import auth.result.AuthCallingSource
import account.OrderInfo
import app.payment.PaymentFragment
import app.payment.PaymentInvoiceFragment
import app.payment.ShowResultFragment
import app.channel.ProductViewModel
import app.payment2.PaymentType
import app.support.ProfileType
import app.payment2.CallingSource
import app.payment2.PurchaseStatus
import app.purchase.PaymentCallingSource
import app.preferences.AppPreferences
import app.preferences.FeatureFlags
import app.payment.PaymentIntentHandler
import app.payment.runPaymentLifecycle
import kotlin.jvm.internal.Ref

class PaymentActivity : InjectableActivity(3) {
    /**
     * Set only from the launching intent's extra in onCreate; when true, a kid profile is not
     * stopped at the no-permission result screen.
     */
    var shouldShowPayDebtForDefaultedUsers = false
    /**
     * Set by the first back press on an invoice whose voucher status is NOT_FOUND, and cleared by
     * a timer 2000 ms later; a second press while it is true leaves the screen.
     */
    var isBackPressedOnce = false
    /**
     * Comes from the "calling_source" serializable extra and may be replaced by
     * LAUNCHER_DETAIL_PAGE; it chooses the fragment shown in onCreate and whether back press uses
     * default handling or finish().
     */
    var callingSource: PaymentCallingSource? = null
    /**
     * Comes from the numeric calling_source query parameter of the payment URI and stays null when
     * that is missing or not an integer; a non-null value makes the login redirect use the
     * off-session source.
     */
    var alternateCallingSource: PaymentCallingSource? = null
    /**
     * Last path segment of the payment URI, used as the package name for the deeplink login
     * chooser.
     */
    var lastPathSegment: String? = null
    /**
     * The PaymentService.resultFlow collector; cancelled on the next onCreate and in onDestroy.
     */
    var launchedJob: Job? = null
    var appName = ""

    /** The paying app's package, for the pages that PaymentIntentHandler opens. */
    var sourcePackageName = ""
    private val productViewModel: ProductViewModel by viewModels()

    /**
     * Special handling applies only when the last child of the "InvoiceFragment" fragment is a
     * PaymentInvoiceFragment, and it depends on the voucher status of its order. In every branch
     * the press is reported after leaving, and only when the order is not null.
     */
    override fun onBackPressed() {
        val invoiceFragment = supportFragmentManager.findFragmentByTag("InvoiceFragment")
        val paymentFragment =
            invoiceFragment?.childFragmentManager?.fragments?.lastOrNull()
        if (paymentFragment is PaymentInvoiceFragment) {
            // A null order or a null status falls through to the else branch, which uses default
            // back handling.
            when (paymentFragment.productOrder?.orderInfo?.resolveVoucherCodeStatus()) {
                // NOT_FOUND needs two presses within 2000 ms; the first press only arms
                // isBackPressedOnce.
                OrderInfo.VoucherCodeStatus.NOT_FOUND -> {
                    if (isBackPressedOnce) {
                        // These three sources go back through the default handler. Any other
                        // source closes the whole activity with finish().
                        if (callingSource == PaymentCallingSource.PAYMENT_PURCHASE_VIA_EVVERA ||
                            alternateCallingSource == PaymentCallingSource.SUPPLIER_SUBSCRIPTION ||
                            alternateCallingSource == PaymentCallingSource.APPS_PAYMENT_ROW
                        ) {
                            super.onBackPressed()
                            paymentFragment.productOrder?.let { productOrder ->
                                reportInvoiceBackPressed(
                                    appName,
                                    productOrder.productInfo?.title.orEmpty(),
                                    "double_back_pressed",
                                    callingSource
                                )
                            }
                        } else {
                            finish()
                            paymentFragment.productOrder?.let { productOrder ->
                                reportInvoiceBackPressed(
                                    appName,
                                    productOrder.productInfo?.title.orEmpty(),
                                    "double_back_pressed",
                                    callingSource
                                )
                            }
                        }
                    } else {
                        isBackPressedOnce = true
                        c_2.y(this, getString(R.string.press_again_to_exit))
                        // Posted on the main looper, so the reset runs on the same thread as back
                        // presses. Presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms
                        // only arm the flag again.
                        Handler(Looper.getMainLooper()).postDelayed({
                            isBackPressedOnce = false
                        }, 2000)
                    }
                }

                // NOT_USED leaves on the first press, with no confirmation step.
                OrderInfo.VoucherCodeStatus.NOT_USED -> {
                    // Only this source uses default back handling here; every other source
                    // finishes the activity.
                    if (callingSource == PaymentCallingSource.PAYMENT_PURCHASE_VIA_EVVERA) {
                        super.onBackPressed()
                        paymentFragment.productOrder?.let { productOrder ->
                            reportInvoiceBackPressed(
                                appName,
                                productOrder.productInfo?.title.orEmpty(),
                                "back_pressed",
                                callingSource
                            )
                        }
                    } else {
                        finish()
                        paymentFragment.productOrder?.let { productOrder ->
                            reportInvoiceBackPressed(
                                appName,
                                productOrder.productInfo?.title.orEmpty(),
                                "back_pressed",
                                callingSource
                            )
                        }
                    }
                }

                else -> {
                    super.onBackPressed()
                    paymentFragment.productOrder?.let { productOrder ->
                        reportInvoiceBackPressed(
                            appName,
                            productOrder.productInfo?.title.orEmpty(),
                            "back_pressed",
                            callingSource
                        )
                    }
                }
            }
        } else {
            // Screens other than the invoice get default back behaviour.
            super.onBackPressed()
        }
    }

    /**
     * The order matters. Extras are read first, the kid check can return before anything else
     * starts, the handler coroutine is launched before the login check, and the result collector
     * is set up last. The plans deep link and the kid path return before that collector.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        // Read before the extras are parsed, and compared with the kid profile type further down.
        val profileTypeOverride = FeatureFlags.profileType
        val intent = intent
        if (intent != null) {
            // Copies the onboarding calling source into AppPreferences under the same key.
            // commit() writes it before onCreate goes on. Nothing is stored when preferences()
            // returns null.
            if (intent.hasExtra("onboardingCallingSource")) {
                val onboardingCallingSource =
                    intent.getStringExtra("onboardingCallingSource").orEmpty()
                val preferences = AppPreferences.preferences()
                if (preferences != null) {
                    val editor = preferences.edit()
                    editor.putString("onboardingCallingSource", onboardingCallingSource)
                    editor.commit()
                }
            }
            if (intent.hasExtra("should_show_pay_debt_page_for_defaulted_users_key")) {
                shouldShowPayDebtForDefaultedUsers = intent.getBooleanExtra(
                    "should_show_pay_debt_page_for_defaulted_users_key",
                    false
                )
            }
            if (intent.hasExtra("should_show_pay_debt_page_for_normal_users_key")) {
                intent.getBooleanExtra("should_show_pay_debt_page_for_normal_users_key", false)
            }
        }
        // A kid profile without the defaulted-debt flag sees a FAILED result and nothing else.
        // callingSource is still null here, so the fragment is given PAYMENT_PURCHASE_UNDEFINED
        // explicitly.
        if (!shouldShowPayDebtForDefaultedUsers && profileTypeOverride == ProfileType.PROFILE_TYPE_KID.type) {
            val paymentResultFragment = ShowResultFragment.newInstance(
                null,
                ProfileType.PROFILE_TYPE_KID.type,
                getString(R.string.no_buy_permission),
                getString(R.string.no_buy_permission_message),
                getString(R.string.return_to_main),
                callingSource = PaymentCallingSource.PAYMENT_PURCHASE_UNDEFINED,
                purchaseStatus = PurchaseStatus.FAILED
            )
            val closeAction = { finish() }
            // Leaving the result fragment closes the activity.
            paymentResultFragment.backListener = { closeAction() }
            showFragment(paymentResultFragment, null)
            return
        }
        // A nullable Boolean; only an explicit true opens the store-profile credit page further
        // down.
        val isOverridden = intent?.getBooleanExtra("CALLING_FROM_STORE_PROFILE", false)

        // Values come from the nested payment_intent when it exists, otherwise from the activity's
        // own intent. The same object is forwarded to login.
        val paymentIntent = intent.getParcelableExtra<Intent>("payment_intent") ?: intent
        // as? gives null for a missing extra or one of another type, which leaves no invoice or
        // chooser to show.
        callingSource = paymentIntent?.getSerializableExtra("calling_source") as? PaymentCallingSource
        appName = paymentIntent?.getStringExtra("app_name").orEmpty()
        val uri = paymentIntent?.data
        // "12" parses to 12, while "abc" or a missing parameter gives null and leaves
        // alternateCallingSource unset.
        val callingSourceCode = uri?.getQueryParameter("calling_source")?.toIntOrNull()
        lastPathSegment = uri?.pathSegments?.lastOrNull()
        if (callingSourceCode != null) {
            alternateCallingSource = PaymentCallingSource.fromCode(callingSourceCode)
        }
        // Every string extra falls back to "" through orEmpty(), so later steps never receive null
        // for these.
        val sourceSku = paymentIntent?.getStringExtra("source_sku").orEmpty()
        val packageName = paymentIntent?.getStringExtra("package_name").orEmpty()
        val purchaseToken = paymentIntent?.getStringExtra("purchase_token").orEmpty()
        val icon = paymentIntent?.getStringExtra("app_icon").orEmpty()
        val name = paymentIntent?.getStringExtra("identifier").orEmpty()
        val userId = paymentIntent?.getStringExtra("user_id").orEmpty()
        val payload = paymentIntent?.getStringExtra("payload").orEmpty()

        // The launcher override applies only when called_from_launcher_key is true and
        // launcher_calling_source_key matches LAUNCHER_DETAIL_PAGE's code. A missing key reads as
        // -1.
        if (paymentIntent?.getBooleanExtra("called_from_launcher_key", false) == true) {
            val launcherCallingSource =
                paymentIntent.getIntExtra(
                    "launcher_calling_source_key",
                    -1
                ) == PaymentCallingSource.LAUNCHER_DETAIL_PAGE.sourceCode
            if (launcherCallingSource) callingSource = PaymentCallingSource.LAUNCHER_DETAIL_PAGE
        }
        val requestToLoginFromDeeplink =
            paymentIntent.getBooleanExtra("request_to_login_from_deeplink", false)

        // -1 means "not given". Price and discount are read only for the WITH_PRICING and GATEWAY
        // sources, and -1 is what the handler receives otherwise.
        var price = -1
        var discount = -1
        if (callingSource == PaymentCallingSource.PAYMENT_PURCHASE_WITH_PRICING) {
            price = paymentIntent.getIntExtra("price", -1)
            discount = paymentIntent.getIntExtra("discount", -1)
        }
        var paymentType = PaymentType.UNKNOWN
        var titleFa = ""
        var titleEn = ""
        var titleAr = ""
        var titleTr = ""
        if (callingSource == PaymentCallingSource.PAYMENT_PURCHASE_GATEWAY) {
            price = paymentIntent.getIntExtra("price", -1)
            discount = paymentIntent.getIntExtra("discount", -1)
            val productType = paymentIntent.getIntExtra("product_type", -1)
            // A product_type code with no matching PaymentType entry, including a missing one,
            // gives UNKNOWN.
            paymentType = PaymentType.entries.firstOrNull { it.value == productType } ?: PaymentType.UNKNOWN
            titleFa = paymentIntent.getStringExtra("title_fa").orEmpty()
            titleEn = paymentIntent.getStringExtra("title_en").orEmpty()
            titleAr = paymentIntent.getStringExtra("title_ar").orEmpty()
            titleTr = paymentIntent.getStringExtra("title_tr").orEmpty()
        }

        // Tied to lifecycleScope, so it stops when the activity is destroyed. It receives the
        // values parsed so far; appName is read from the field when the handler is built.
        lifecycleScope.launch {
            handlePaymentIntents(
                price,
                discount,
                paymentType,
                titleFa,
                titleEn,
                titleAr,
                titleTr,
                payload,
                packageName,
                purchaseToken,
                userId,
                name,
                sourceSku
            )
        }
        // The payment intent goes to AuthenticationActivity, with the off-session source when the
        // URI had a calling_source. The activity then finishes without choosing a fragment.
        if (!FeatureFlags.isLoggedIn()) {
            val intent = Intent(this, AuthenticationActivity::class.java)
            if (alternateCallingSource != null) {
                intent.putExtra(
                    "authentication_calling_source",
                    AuthCallingSource.OFF_SESSION_PAYMENT
                )
            } else {
                intent.putExtra("authentication_calling_source", AuthCallingSource.PAYMENT)
            }
            intent.putExtra("payment_intent", paymentIntent)
            // The login title and description are passed as string resource ids, not as text.
            intent.putExtra("login_title", R.string.login_before_purchase)
            intent.putExtra("login_description", R.string.login_before_purchase_detail)
            startActivity(intent)
            finish()
        } else if (requestToLoginFromDeeplink) {
            val chooseProductFragment =
                FragmentFactory.newDialogFragment(
                    PaymentCallingSource.APPS_PAYMENT_ROW,
                    packageName = lastPathSegment ?: "",
                    isFromOffSession = true
                )
            showFragment(chooseProductFragment, "ChooseProductFragment")
        } else {
            val data = paymentIntent.data
            if (data != null &&
                data.scheme == "netstore" &&
                data.host == "plans"
            ) {
                val planSegment = data.pathSegments?.lastOrNull()
                val planCallingSource = PaymentCallingSource.fromCode(
                    data.getQueryParameter("calling_source")?.toIntOrNull()
                )
                // A link with no path segment falls through to the normal choice by calling
                // source.
                if (planSegment != null) {
                    val chooseProductFragment =
                        FragmentFactory.newDialogFragment(
                            planCallingSource,
                            packageName = planSegment,
                            isFromOffSession = true
                        )
                    showFragment(chooseProductFragment, "ChooseProductFragment")
                    // This early return also skips the PaymentService result collector set up
                    // below.
                    return
                }
            }

            val source = callingSource
            // The store-profile flag comes before any calling source.
            if (isOverridden == true) {
                val paymentFragment =
                    FragmentFactory.newCreditFragment(
                        callingFromStoreProfile = true
                    )
                showFragment(paymentFragment, "PaymentMainFragment")
            } else {
                when (source) {
                    // The invoice branches differ only in what they pass. These two sources pass 0
                    // for price and discount. WITH_PRICING passes the parsed values, which may be
                    // -1. GATEWAY also passes paymentType and the four titles.
                    PaymentCallingSource.PAYMENT_PURCHASE_VIA_EVVERA, PaymentCallingSource.PAYMENT_PURCHASE_BY_SOURCE_SKU -> {
                        val invoiceFragment = FragmentFactory.newInvoiceFragment(
                            source, CallingSource.VOD, 0, packageName, sourceSku, purchaseToken,
                            appName, userId, payload, name, 0, 0, null, null, false,
                            null, null, null, null
                        )
                        showFragment(invoiceFragment, "InvoiceFragment")
                    }

                    PaymentCallingSource.PAYMENT_PURCHASE_WITH_PRICING -> {
                        val invoiceFragment = FragmentFactory.newInvoiceFragment(
                            source, CallingSource.VOD, 0, packageName, sourceSku, purchaseToken,
                            appName, userId, payload, name, price, discount, null, null, false,
                            null, null, null, null
                        )
                        showFragment(invoiceFragment, "InvoiceFragment")
                    }

                    PaymentCallingSource.PAYMENT_PURCHASE_GATEWAY -> {
                        val invoiceFragment = FragmentFactory.newInvoiceFragment(
                            source, CallingSource.VOD, 0, packageName, sourceSku, purchaseToken,
                            appName, userId, payload, name, price, discount, paymentType, null, false,
                            titleFa, titleEn, titleAr, titleTr
                        )
                        showFragment(invoiceFragment, "InvoiceFragment")
                    }

                    // A web payment opens the product chooser with the token, app, icon, package,
                    // identifier, user and payload from the intent.
                    PaymentCallingSource.WEB_PAYMENT -> {
                        val chooseProductFragment =
                            FragmentFactory.newDialogFragment(
                                source,
                                purchaseToken,
                                appName,
                                icon,
                                packageName,
                                name,
                                userId,
                                payload
                            )
                        showFragment(chooseProductFragment, "ChooseProductFragment")
                    }

                    else -> {}
                }
            }
        }
        // Cancel a result collector started earlier, if there is one.
        runCatching { launchedJob?.cancel() }
        // A companion flag shared by all instances; it is overwritten on every onCreate that
        // reaches this point.
        fromPaymentInitialization =
            paymentIntent.getBooleanExtra("from_payment_initialization_activity", false)
        if (fromPaymentInitialization) {
            // set default value
            PaymentService.resultFlow = MutableStateFlow(null)
            // A new empty flow is installed just above so that an older result does not finish
            // this screen at once. The collector runs on Dispatchers.Main outside lifecycleScope,
            // so only launchedJob.cancel() stops it. The first non-null intent is returned with
            // RESULT_OK.
            launchedJob = CoroutineScope(Dispatchers.Main).launch {
                PaymentService.resultFlow.collect { result ->
                    if (result != null) {
                        setResult(RESULT_OK, result)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The collector is stopped and the companion flow cleared before the cancel status is decided,
     * so this instance no longer reacts to the value it publishes.
     */
    override fun onDestroy() {
        super.onDestroy()
        launchedJob?.cancel()
        resultFlow.value = null
        val currentResult = PaymentService.resultFlow.value
        // A result that already has purchase_status is kept, and no cancellation is reported for
        // it.
        if (currentResult != null && currentResult.hasExtra("purchase_status")) return
        PaymentService.resultFlow.value =
            Intent().apply { putExtra("purchase_status", ir.zenvovel.store.model.payment.PaymentStatus.CANCELED) }

        // The package name comes from the activity's own intent, not from the nested
        // payment_intent. The token is read back from the intent just published, which holds only
        // purchase_status, so it is null.
        reportPayment(
            intent.getStringExtra("package_name"),
            "payment_canceled",
            PaymentService.resultFlow.value?.getStringExtra("purchase_token"),
            0,
            0,
            callingSource
        )
    }

    /**
     * Acts only on the menu key while "CheckoutFragment" is a PaymentFragment that is ready and
     * active and has the defaulted-debt flag in its arguments. The key event is always passed on
     * to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val checkoutFragment = supportFragmentManager.findFragmentByTag("CheckoutFragment")
            ?: return super.onKeyDown(keyCode, event)
        if (keyCode == KeyEvent.KEYCODE_MENU && checkoutFragment is PaymentFragment) {
            if (checkoutFragment.isReady() && checkoutFragment.isActive() &&
                keyCode == KeyEvent.KEYCODE_MENU &&
                checkoutFragment.checkoutArguments
                    ?.shouldShowPayDebtForDefaultedUsers == true
            ) {
                val fragmentManager = checkoutFragment.childFragmentManager
                // A single transaction adds the credit fragment to the checkout fragment's child
                // manager, puts it on the back stack under "PaymentMainFragment", and removes the
                // checkout fragment.
                fragmentManager.commit {
                    setReorderingAllowed(true)
                    add(
                        R.id.container,
                        FragmentFactory.newCreditFragment(
                            appName = checkoutFragment.checkoutArguments?.appName.orEmpty()
                        ),
                        "PaymentMainFragment"
                    )
                    addToBackStack("PaymentMainFragment")
                    remove(checkoutFragment)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Replaces whatever is in R.id.container. The tag is what later lookups use, for example
     * "InvoiceFragment" in onBackPressed; the kid result screen passes null.
     */
    fun showFragment(
        fragment: Fragment,
        tag: String?
    ) {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.container, fragment, tag)
        }
    }

    /**
     * Hands each intent published on resultFlow (an activation finished from the invoice or the
     * launcher) to PaymentIntentHandler with this payment's values, until the activity is
     * destroyed.
     */
    private suspend fun handlePaymentIntents(
        price: Int, discount: Int, paymentType: PaymentType?,
        titleFa: String?, titleEn: String?, titleAr: String?, titleTr: String?,
        payload: String?, packageName: String, purchaseToken: String?, userId: String?,
        identifier: String?, sourceSku: String?
    ) {
        // Stored before the handler is built, so pages opened by PaymentIntentHandler can read the
        // package from this field.
        sourcePackageName = packageName
        // Price, discount, type and titles are handed over in Ref holders, so the handler gets
        // mutable boxes that start with this call's values.
        val handler = PaymentIntentHandler(
            this,
            Ref.IntRef().apply { element = price },
            Ref.IntRef().apply { element = discount },
            Ref.ObjectRef<PaymentType?>().apply { element = paymentType },
            Ref.ObjectRef<String?>().apply { element = titleFa },
            Ref.ObjectRef<String?>().apply { element = titleEn },
            Ref.ObjectRef<String?>().apply { element = titleAr },
            Ref.ObjectRef<String?>().apply { element = titleTr },
            sourceSku, purchaseToken, appName, userId, payload, identifier
        )
        runPaymentLifecycle { handler.handle(it) }
    }

    /**
     * State shared by every PaymentActivity instance. resultFlow and paymentResult are the same
     * flow, and onDestroy resets it to null.
     */
    companion object {
        @JvmField
        val resultFlow = MutableStateFlow<Intent?>(null)
        var fromPaymentInitialization = false
        /** The activation screens' name for resultFlow. */
        val paymentResult get() = resultFlow
    }
}
