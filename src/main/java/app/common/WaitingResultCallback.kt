/*
 * Adapts PaymentResultCallback to a one-argument function, building it once at construction and
 * forwarding every value to it.
 */
package app.common

import androidx.fragment.app.Fragment
import app.payment.PaymentResultCallback

/**
 * Observes a request made while a waiting dialog shows, under the name the OTP step uses:
 * PaymentResultCallback's kind 2 (activation check: first is the OTP fragment, second the dialog)
 * and kind 3 (OTP check: first is the dialog, second the OTP fragment).
 */
class WaitingResultCallback(
    first: Any,
    second: Any,
    nextFragment: Fragment,
    kind: Int
) : (Any?) -> Unit {
    /**
     * first must be a Fragment, or construction throws ClassCastException; second is passed on
     * untyped.
     */
    private val callback = PaymentResultCallback(first as Fragment, second, nextFragment, kind)

    override fun invoke(value: Any?) {
        callback(value)
    }
}
