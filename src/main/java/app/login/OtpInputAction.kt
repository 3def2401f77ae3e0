package app.login

import app.databinding.OtpStepBinding
import android.view.View

/**
 * Click actions of the OTP step: submitting the entered code or asking for a new one.
 */
class OtpInputAction(private val binding: OtpStepBinding, private val fragment: OtpVerificationFragment, private val kind: Int) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> { // submit button clicked
                val otp = binding.otpInput.getOtp()

                // A null OTP means nothing usable was entered, so no request is sent.
                if (otp != null) {
                    fragment.submitOtp(fragment.sessionKey, otp)
                }
            }
            else -> { // resend code clicked
                // Resend hides its button and restarts the countdown; the field is cleared and
                // refocused for the new code.
                binding.nextButton.visibility = View.GONE
                fragment.requestOtpVerification(fragment.phoneNumber, fragment.sessionKey)
                fragment.startResendTimer(fragment.phoneNumber)
                binding.otpInput.setOTP("")
                binding.otpInput.focusView?.requestFocus()
            }
        }
    }
}
