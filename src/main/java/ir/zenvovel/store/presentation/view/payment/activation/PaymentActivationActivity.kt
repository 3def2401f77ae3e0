/*
 * Hosts the payment activation flow and decides where its outcome goes. onCreate first runs
 * injectOnCreate, which calls super.onCreate and may bind the saved-state holder. It then copies
 * the launching intent's extras into payload, callingSource and activationResult, and runs
 * LoadCurrencyJob on the ProductViewModel through an observed liveData. openPaymentActivity uses
 * activationResult, payload and creditInfo to either publish a result intent through
 * PaymentActivity.resultFlow or start a new PaymentActivity. onKeyDown steers a visible
 * OnboardingFragment between screens, and onDestroy clears the holder owner that injectOnCreate
 * may have set.
 */
package ir.zenvovel.store.presentation.view.payment.activation

import android.content.Intent
import account.PaymentProductOrder
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.liveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import base.BaseActivity
import app.browse.ResultHandler
import app.login.FunctionObserver
import app.login.ActivityInjector
import com.bumptech.glide.c_2
import dagger.hilt.internal.GeneratedComponentManager
import response.CreditInfoResponse
import app.common.CommonHelpers
import app.payment.activation.PaymentActivationFunction
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import androidx.lifecycle.ViewModelLazy
import app.component.ActivityComponentManager
import onboarding.OnboardingFragment
import app.payment2.ActivationResult
import app.payment2.CallingSource
import preferences.AppPreferences
import app.wrapper.ObjectBridge
import tracking.Logger2
import app.channel.LoadCurrencyJob
import app.channel.ProductViewModel

class PaymentActivationActivity : BaseActivity(), GeneratedComponentManager<Any> {

    /**
     * openPaymentActivity copies its five fields into extras; when it is null, PaymentActivity
     * starts without any of them.
     */
    var creditInfo: CreditInfoResponse? = null
    var callingSource: CallingSource? = null
    /**
     * Set from the integer extra payment_activation_result_key by matching an entry's type. It
     * stays null when the extra is absent or no entry matches, which sends openPaymentActivity
     * down the start-PaymentActivity path.
     */
    var activationResult: ActivationResult? = null
    var activityRef: ObjectBridge? = null

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()
    @JvmField var injected: Boolean = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 8))
    }

    /**
     * Empty until onCreate copies the payload extra; it is passed back unchanged in the invoice
     * result intent.
     */
    var payload: String = ""

    /**
     * Created on first access. The three producers supply, in order, the ViewModelStore, the
     * factory and the creation extras that ViewModelLazy needs to build or reuse the
     * ProductViewModel.
     */
    val viewModel by ViewModelLazy(
        ProductViewModel::class,
        PaymentActivationFunction(this, 1) as () -> ViewModelStore,
        PaymentActivationFunction(this, 0) as () -> ViewModelProvider.Factory,
        PaymentActivationFunction(this, 2) as () -> CreationExtras
    )

    fun openPaymentActivity() {
        // From the invoice, the result goes back to the invoice's PaymentActivity as PaymentResultAction's case 0 does.
        if (activationResult == ActivationResult.ACTIVATION_FROM_INVOICE) {
            // Publishing to the flow replaces starting a new screen. product_order is re-read from
            // this activity's own intent and is null when absent or not a PaymentProductOrder;
            // product_id falls back to -1.
            PaymentActivity.resultFlow.value = Intent()
                .putExtra("product_order", getIntent().getParcelableExtra<Parcelable>("product_order") as? PaymentProductOrder)
                .putExtra("is_payment_activation_done_from_invoice_key", true)
                .putExtra("product_id", getIntent().getIntExtra("product_id", -1))
                .putExtra("payload", payload)
            // Returning here keeps the code below from also launching a new PaymentActivity.
            finish()
            return
        }
        val intent = Intent(this, PaymentActivity::class.java)

        val creditInfo = this.creditInfo

        if (creditInfo != null) {
            intent.putExtra("credit_amount_key", creditInfo.creditAmount)
            intent.putExtra("debt_amount_key", creditInfo.debtAmount)
            intent.putExtra("left_credit_key", creditInfo.leftCredit)
            intent.putExtra("next_credit_key", creditInfo.nextCredit)
            intent.putExtra("due_date_key", creditInfo.dueDate)
        }

        // Finishing right after the start removes this activity from the back stack, so going back
        // from PaymentActivity does not return here.
        startActivity(intent)
        finish()
    }

    fun showFragment(fragment: Fragment, tag: String) {
        val fragmentManager = supportFragmentManager

        val transaction = fragmentManager.beginTransaction()
        // Replaces whatever the container holds, so one fragment shows at a time. commit is
        // asynchronous and throws if called after the activity saved its state. onKeyDown only
        // reacts to a fragment added under the tag OnboardingFragment.
        transaction.replace(2131361873, fragment, tag)
        transaction.commit()
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    /**
     * Double-checked locking: the first null check avoids the lock once the manager exists, and
     * the second, under componentLock, keeps two threads from each building one.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Must be the first call in onCreate because it performs super.onCreate. When the application
     * is a GeneratedComponentManager, it keeps the component's saved-state holder in activityRef.
     * If the holder reports isInvalid, it sets the owner to the default creation extras, which
     * onDestroy later clears.
     */
    fun injectOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (getApplication() is GeneratedComponentManager<*>) {
            val reference = getComponentManager().savedStateHandleHolder
            activityRef = reference
            if (reference.isInvalid()) {
                reference.owner = defaultViewModelCreationExtras
            }
        }
    }

    /**
     * Each access wraps the platform default factory through CommonHelpers.activityFactory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.activityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(bundle: Bundle?) {
        injectOnCreate(bundle)

        setContentView(2131558435)

        val intent = getIntent()

        if (intent != null) {
            // Stored with commit, which writes synchronously. A present extra holding null is
            // saved as an empty string, and nothing is saved when sharedPreferences returns null.
            if (intent.hasExtra("onboardingCallingSource")) {
                val source = intent.getStringExtra("onboardingCallingSource") ?: ""
                val preferences = AppPreferences.sharedPreferences()
                if (preferences != null) {
                    val edit = preferences.edit()
                    edit.putString("onboardingCallingSource", source)
                    edit.commit()
                }
            }

            if (intent.hasExtra("payload")) {
                payload = intent.getStringExtra("payload") ?: ""
            }

            if (intent.hasExtra("credit_service_calling_source")) {
                // The safe cast leaves callingSource null when the serializable extra is not a
                // CallingSource.
                callingSource = intent.getSerializableExtra("credit_service_calling_source") as? CallingSource
            }

            if (intent.hasExtra("payment_activation_result_key")) {
                // If the extra is not an Int, 0 is used and matched like any other value. An extra
                // of 3, for example, picks the entry whose type is 3, or null if none has it.
                val resultType = intent.getIntExtra("payment_activation_result_key", 0)
                activationResult = ActivationResult.entries.firstOrNull { it.type == resultType }
            }
        }

        // Reading viewModel here creates it on first access. The liveData block runs
        // LoadCurrencyJob once the observer is active, that is while the activity is at least
        // started.
        val value = viewModel
        val liveData = liveData { LoadCurrencyJob(value).run(this) }
        liveData.observe(
            this,
            FunctionObserver(12, ResultHandler(this, 13))
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the owner set in injectOnCreate so the holder no longer points at this activity's
        // extras after destruction.
        activityRef?.owner = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only a key-down event (action 0) reaches the screen logic, and only when an
        // OnboardingFragment found under this tag is both added and visible; every other case goes
        // straight to the default handling.
        val findFragmentByTag = supportFragmentManager.findFragmentByTag("OnboardingFragment")
        val fragment: Fragment? = findFragmentByTag
        if (findFragmentByTag == null) {
            return super.onKeyDown(keyCode, event)
        }

        if (event == null || event.getAction() != 0 || fragment !is OnboardingFragment) {
            return super.onKeyDown(keyCode, event)
        }

        val onboardingFragment = fragment as OnboardingFragment
        if (!onboardingFragment.isAdded || !onboardingFragment.isVisible) {
            return super.onKeyDown(keyCode, event)
        }

        // Key codes 21 and 22 are the D-pad left and right keys. When c_2.q returns true for the
        // fragment's context their roles swap: the key that normally steps back calls
        // moveToNextScreen, and the other steps back.
        when (keyCode) {
            21 -> {
                if (c_2.q(onboardingFragment.requireContext())) {
                    onboardingFragment.moveToNextScreen()
                } else {
                    val screenIndex = onboardingFragment.currentScreen
                    // Stepping back stops at screen 1: from screen 3 it shows and logs screen 2,
                    // and from screen 1 nothing happens.
                    if (screenIndex > 1) {
                        val newScreenIndex = screenIndex - 1
                        onboardingFragment.currentScreen = newScreenIndex
                        onboardingFragment.showScreen(newScreenIndex)
                        Logger2.logStep(onboardingFragment.currentScreen, "move_to_previous_screen")
                    }
                }
            }
            22 -> {
                if (c_2.q(onboardingFragment.requireContext())) {
                    val screenIndex = onboardingFragment.currentScreen
                    if (screenIndex > 1) {
                        val newScreenIndex = screenIndex - 1
                        onboardingFragment.currentScreen = newScreenIndex
                        onboardingFragment.showScreen(newScreenIndex)
                        Logger2.logStep(onboardingFragment.currentScreen, "move_to_previous_screen")
                    }
                } else {
                    onboardingFragment.moveToNextScreen()
                }
            }
        }
        // Even after a screen change the key still goes to the default handling, so the return
        // value is left to super.
        return super.onKeyDown(keyCode, event)
    }
}
