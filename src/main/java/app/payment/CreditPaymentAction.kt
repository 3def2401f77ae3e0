/*
 * Acts on the credit failure screen's buttons. Kind 0 finishes the hosting activity, and every
 * other kind, not only 1 or 2, pops the parent back stack.
 */
package app.payment

/**
 * A button of the credit payment's failure screen. Kinds 1 and 2 (the first button, after a failed
 * or an unavailable order) pop that screen's back stack entry, back to the payment screen; kind 0
 * (the second button) closes the checkout.
 */
class CreditPaymentAction(private val fragment: CreditPaymentFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            fragment.requireActivity().finish()
        } else {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
