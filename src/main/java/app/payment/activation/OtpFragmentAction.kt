/*
 * Handles clicks on the OTP step's buttons, choosing a branch by actionId: 0 submits the entered
 * code, and any other id asks for a new one. A submit with exactly five characters builds the
 * parameters for the result screen, shows a waiting dialog and observes the view model's
 * verification through WaitingResultCallback; any other length shows the input error. A resend
 * hides the next button, requests a code, restarts the countdown and clears the input. invoke
 * always returns Unit to match the () -> Any type.
 */
package app.payment.activation

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.common.WaitingResultCallback
import app.databinding.OtpStepBinding
import app.dialog.WaitingDialogFragment
import app.model.CreditServiceCallingSource
import app.prefs.AppPreferences
import app.util.Logger2
import ir.zenvovel.store.R

class OtpFragmentAction(
    private val otpBinding: OtpStepBinding,
    private val fragment: OtpVerificationFragment,
    private val actionId: Int
) : (() -> Any) {

    override fun invoke(): Any {
        when (actionId) {
            0 -> {
                // A null OTP skips verification entirely but still reaches the tracking call
                // below.
                val otp = otpBinding.otpInput.getOtp()
                if (otp != null) {
                    // Only exactly five characters are submitted; for example "1234" or "123456"
                    // goes to showOtpError.
                    if (otp.length == 5) {
                        val title = fragment.getString(R.string.waiting)
                        // VOD sources are asked for a password, and every other source, including
                        // a null one, gets the OTP-code wording.
                        val paymentType = if (fragment.creditServiceSource == CreditServiceCallingSource.VOD)
                            R.string.insert_password_input
                        else R.string.insert_otp_code

                        val message = fragment.getString(
                            paymentType,
                            fragment.getString(
                                R.string.product_number,
                                android.support.v4.media.session.a_2.i(fragment.nextCredit)
                            )
                        )
                        // The same product-number text is built again on its own, so it can be
                        // passed together with the full message.
                        val boldText = fragment.getString(
                            R.string.product_number,
                            android.support.v4.media.session.a_2.i(fragment.nextCredit)
                        )

                        val dialogParams = app.payment.ShowResultFragment.newInstance(
                            null,
                            null,
                            title,
                            android.support.v4.media.session.a_2.G(message, boldText),
                            if (fragment.creditServiceSource == CreditServiceCallingSource.VOD)
                                fragment.getString(R.string.after_phone_number_tap_cancel)
                            else fragment.getString(R.string.after_waiting_tap_cancel),
                            null,
                            null,
                            null,
                            fragment.paymentActivationResult
                        )

                        // First show the dialog
                        val waitingDialog: DialogFragment = WaitingDialogFragment()
                        // Shown before the observer is attached, so the dialog is already on
                        // screen when the first result arrives.
                        waitingDialog.show(fragment.parentFragmentManager, "WaitingDialogFragment")

                        // Then verify OTP
                        fragment.viewModel.verifyOtp(otp).observe(
                            fragment.viewLifecycleOwner,
                            Observer(WaitingResultCallback(waitingDialog, fragment, dialogParams, 3))
                        )
                    } else {
                        fragment.showOtpError()
                    }
                }
                // Runs on every submit tap, whether the code was valid, the wrong length or
                // missing.
                Logger2.track("otp")
            }

            else -> {
                otpBinding.nextButton.isVisible = false
                fragment.requestOtp()
                val phoneNumber = AppPreferences.getPreferences().getString("phone_number_key", "")
                // removePrefix drops one leading zero only, so "0123" becomes "123"; a missing
                // preference becomes an empty string.
                fragment.startResendTimer((phoneNumber ?: "").removePrefix("0"))
                // Clears the old code and refocuses the input, so the new code can be typed
                // straight away.
                otpBinding.otpInput.setOTP("")
                otpBinding.otpInput.focusView?.requestFocus()
            }
        }
        return Unit
    }

}
