package app.common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.fragment.InflatedFragment
import app.payment.InvoiceListener
import app.payment.ShowResultFragment
import app.payment.activation.PaymentResultAction
import app.payment.activation.OtpVerificationFragment
import app.state.FailureState
import app.state.SuccessState
import app.state.UiState

/**
 * Observes a request made while a waiting dialog shows. Kind 3 is the OTP check: on success the
 * activation is checked next (with a fresh waiting dialog), on a failure the code's error shows.
 * Kind 2 is the activation check: on success the next screen is shown; when it is a result screen,
 * its button hands the activation result on (PaymentResultAction 0). Any other outcome closes the
 * dialog and shows the general error.
 */
class WaitingResultCallback(
    private val first: Any,
    private val second: Any,
    private val nextFragment: Fragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val state = value as UiState? ?: return
        val dialog = (if (kind == 3) first else second) as DialogFragment
        val fragment = (if (kind == 3) second else first) as OtpVerificationFragment
        if (state is SuccessState && kind == 2) {
            (nextFragment as? ShowResultFragment)?.let {
                it.backListener = InvoiceListener(PaymentResultAction(fragment, 0), false, it, 1)
            }
            fragment.showFragmentDelayed(dialog as InflatedFragment, nextFragment)
            return
        }
        dialog.dismissAllowingStateLoss()
        when {
            state is SuccessState -> fragment.verifyOtp(InflatedFragment(), nextFragment)
            state is FailureState && kind == 3 -> fragment.showOtpError()
            else -> fragment.context?.let { com.bumptech.glide.c_2.z(it) }
        }
    }
}
