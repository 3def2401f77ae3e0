/*
 * Collects a national code for credit activation on top of NationalCodeFragment's input screen and
 * submits it for verification. onCreate copies the credit values from the arguments. onViewCreated
 * builds the label from the stored phone number, caps input at 10 characters and wires the submit
 * button. submitNationalCode shows a loading dialog, runs the check on the ProductViewModel and
 * routes every emitted state to ActivationResultHandler kind 0, which reads the copied fields back
 * and calls replaceFragment to move on.
 */
package app.payment.activation

import app.handlers.ActionDispatcher
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.liveData
import androidx.lifecycle.viewmodel.CreationExtras
import app.channel.ProductViewModel
import app.channel.VerifyNationalCodeAction
import app.fragment.InflatedFragment
import app.login.FunctionObserver
import app.login.ViewModelStoreLambda
import app.payment.LazyProviderLookup
import app.payment.OwnerProvider
import app.payment2.ActivationResult
import app.payment2.CallingSource
import ir.zenvovel.store.R
import prefs.AppPreferences
import app.util2.applyFocusScale

class CreditActivationFragment() : NationalCodeFragment() {
    val viewModel: Lazy<ProductViewModel>

    /**
     * These defaults match the fallbacks in onCreate, so a fragment without arguments keeps 0,
     * false, "" and null.
     */
    var creditAmount: Int = 0
    var nextCredit: Int = 0
    var hasPassCodeStatus: Boolean = false
    var creditServiceCallingSource: CallingSource? = null
    var paymentActivationResult: ActivationResult? = null
    var payload: String = ""

    init {
        // One lazy owner lookup is shared by the store, extras and factory providers, so the owner
        // is resolved once. With LazyThreadSafetyMode.NONE it has no synchronization, so viewModel
        // must first be touched from a single thread.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, LazyProviderLookup(LazyProviderLookup(this, 16), 17))
        viewModel = createViewModelLazy(
            ProductViewModel::class,
            OwnerProvider(ownerLazy, 20) as () -> ViewModelStore,
            OwnerProvider(ownerLazy, 21) as () -> CreationExtras,
            ViewModelStoreLambda(20, this, ownerLazy) as () -> ViewModelProvider.Factory
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            creditAmount = it.getInt("credit_amount_key", 0)
            nextCredit = it.getInt("next_credit_key", 0)
            hasPassCodeStatus = it.getBoolean("has_pass_code_status", false)
            payload = it.getString("payload") ?: ""
            // The as? casts leave these null when a key is missing or holds another type;
            // ActivationResultHandler then substitutes OTHER and ACTIVATION_FROM_LAUNCHER.
            creditServiceCallingSource = it.getSerializable("credit_service_calling_source") as? CallingSource
            paymentActivationResult = it.getSerializable("payment_activation_result_key") as? ActivationResult
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val stepBar = binding!!.stepBar
        com.bumptech.glide.e_2.u(stepBar, hasPassCodeStatus)

        val storedPhone = AppPreferences.get().getString("phone_number_key", "")
        // One leading zero is stripped so the label can add it back uniformly: a stored "0123"
        // becomes "123" and is shown as "0123", while an empty or missing value leaves the label
        // blank.
        val phone = (storedPhone ?: "").removePrefix("0")

        val b = binding!!
        applyFocusScale(b.submitButton)
        b.messageText.text = getString(R.string.otpFail_description_credit)
        b.labelText.text = if (phone.isNotEmpty()) {
            android.support.v4.media.session.a_2.G(getString(R.string.submitCreditLabelText, "0$phone"), "0$phone")
        } else {
            ""
        }

        // Must be set before typing starts, because InputTextWatcher compares against it on every
        // change; with 10, the tenth character moves focus to the submit button.
        maxLength = 10
        setupOtpInput()

        // The submit action receives the stripped phone, not the stored value.
        setSubmitAction(ActionDispatcher(b, this, phone, 5) as () -> Any)
    }

    /**
     * Must be called while the view exists, because the observer is bound to viewLifecycleOwner,
     * and observation stops when the view is destroyed.
     */
    fun submitNationalCode(nationalCode: String, phoneNumber: String) {
        val loading = InflatedFragment()
        loading.show(parentFragmentManager, "WaitingDialogFragment")
        val model = viewModel.value
        // Each call builds a new LiveData, a new handler and a new loading dialog, so repeated
        // submits run independently.
        liveData { VerifyNationalCodeAction(model, nationalCode)(this) }
            .observe(viewLifecycleOwner, FunctionObserver(11, ActivationResultHandler(this, loading, nationalCode, phoneNumber, 0)))
    }

    /**
     * Both paths add the fragment to app_fragment_host and hide this screen rather than removing
     * it. With replaceHost true, the transaction is also recorded on the back stack, so Back pops
     * it and shows this screen again; afterwards base is handed to c_2.f.
     */
    fun replaceFragment(base: InflatedFragment, fragment: Fragment, replaceHost: Boolean) {
        if (replaceHost) {
            parentFragmentManager.beginTransaction()
                .add(R.id.app_fragment_host, fragment)
                .addToBackStack(fragment.tag)
                .hide(this)
                .commit()
        } else {
            parentFragmentManager.beginTransaction()
                .add(R.id.app_fragment_host, fragment)
                .hide(this)
                .commit()
        }
        com.bumptech.glide.c_2.f(base)
    }
}
