/*
 * Runs the OTP step of payment activation: it reads the navigation arguments in onCreate, requests
 * a code as soon as its view exists, and wires the submit and resend buttons to OtpFragmentAction
 * instances that call back into its public members. The resend countdown runs only while the
 * fragment is resumed: it starts in onResume and is cancelled in onPause. verifyOtp shows a
 * waiting dialog and observes the payment info. showFragmentDelayed stores the enabled status,
 * pushes the next fragment over this one and posts a delayed DialogDelayedAction through a handler
 * that onDestroyView clears.
 */
package app.payment.activation

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.common.DialogDelayedAction
import app.common.WaitingResultCallback
import app.dialog.WaitingDialogFragment
import app.browse.ResultHandler
import app.login.FunctionObserver
import app.launcher.MediaLauncher
import app.model.CreditServiceCallingSource
import app.model.PaymentActivationResult
import app.prefs.AppPreferences
import app.dispatch.MultiTypeCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.status.ActivationStatus
import app.util.Logger2
import app.channel.ProductViewModel
import com.loukwn.stagestepbar.StageStepBar
import dagger.hilt.android.AndroidEntryPoint
import ir.zenvovel.store.R
import javax.inject.Inject

@AndroidEntryPoint
class OtpVerificationFragment : OtpFragment() {

    /**
     * Scoped to this fragment and created through the factory set in OtpFragment.
     */
    val viewModel: ProductViewModel by viewModels()

    // Bundle properties for navigation args
    var nextCredit: Int = 0
    /**
     * These read the same keys that TermsResultObserver writes; each falls back to its default
     * when the arguments or the key are missing.
     */
    var hasPassCode: Boolean = false
    @JvmField
    var payload: String = ""
    var creditServiceSource: CreditServiceCallingSource? = null
    @JvmField
    var paymentActivationResult: PaymentActivationResult? = null

    @Inject
    lateinit var mediaLauncher: MediaLauncher

    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started.
     */
    var activityResultLauncher: ActivityResultLauncher<*>? = null

    var onVerified: (() -> Unit)? = null

    /**
     * Kept so that onDestroyView can drop the delayed dialog action.
     */
    var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MultiTypeCallback(this, 12)
        )

        arguments?.let { args ->
            args.getInt("credit_amount_key", 0)
            nextCredit = args.getInt("next_credit_key", 0)
            hasPassCode = args.getBoolean("has_pass_code_status", false)
            payload = args.getString("payload") ?: ""
            creditServiceSource =
                args.getSerializable("credit_service_calling_source") as? CreditServiceCallingSource
            paymentActivationResult =
                args.getSerializable("payment_activation_result_key") as? PaymentActivationResult
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending callback and message on this handler, so the delayed
        // action posted in showFragmentDelayed does not run after the view is gone.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val stepBar = binding!!.stepBar
        if (com.bumptech.glide.e_2.u(stepBar, hasPassCode) == 4) {
            binding!!.stepBar.setCurrentState(StageStepBar.State(2, 0))
        }
        with(binding!!) {
            // A code is requested every time the view is created, in addition to any resend tap.
            requestOtp()
            Logger2.pulse(arrayOf<View>(submitButton, nextButton), 1.08f, 1.08f)
            setupOtpInput()

            // Both buttons use OtpFragmentAction, and actionId picks the branch: 0 submits, 1
            // resends.
            submitButton.setOnClickListener(
                ActionClickListener(
                    2,
                    OtpFragmentAction(
                        otpBinding = this,
                        fragment = this@OtpVerificationFragment,
                        actionId = 0
                    )
                )
            )

            nextButton.setOnClickListener(
                ActionClickListener(
                    1,
                    OtpFragmentAction(
                        otpBinding = this,
                        fragment = this@OtpVerificationFragment,
                        actionId = 1
                    )
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // The countdown is not resumed later; onResume starts a fresh full minute instead.
        resendTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        val phoneNumber = AppPreferences.getPreferences().getString("phone_number_key", "")
        // Applies the same single-leading-zero stripping as the resend button.
        startResendTimer((phoneNumber ?: "").removePrefix("0"))
    }

    fun requestOtp() {
        // Uses viewLifecycleOwner, which throws if there is no view, so this may only be called
        // between onCreateView and onDestroyView.
        viewModel.requestOtp()
            .observe(viewLifecycleOwner, FunctionObserver(12, ResultHandler(this, 12)))
    }

    fun verifyOtp(waitingDialog: WaitingDialogFragment, nextFragment: Fragment) {
        waitingDialog.show(parentFragmentManager, "WaitingDialogFragment")

        viewModel.paymentInfo().observe(
            viewLifecycleOwner,
            Observer(WaitingResultCallback(this, waitingDialog, nextFragment, 2))
        )
    }

    fun showFragmentDelayed(waitingDialog: WaitingDialogFragment, newFragment: Fragment) {
        // The status is saved before the transaction, so it is already stored when the next
        // fragment starts.
        AppPreferences.saveStatusCode(ActivationStatus.ENABLED.statusCode)

        // Adding and hiding, rather than replacing, keeps this fragment under the new one; popping
        // the back stack reverses both, so this fragment is shown again.
        parentFragmentManager.beginTransaction().apply {
            add(R.id.app_fragment_host, newFragment)
            addToBackStack(newFragment.tag)
            hide(this@OtpVerificationFragment)
            commit()
        }

        // The dialog action is delayed by 1500 ms.
        handler = com.bumptech.glide.e_2.z(1500L, DialogDelayedAction(waitingDialog, 2))
    }

}
