/*
 * Adapts a stored action to a Unit-returning callback and drops the action's result. consumed,
 * dialog and kind are kept for callers and are never read here.
 */
package app.payment

import androidx.fragment.app.Fragment

/**
 * A button or Back listener of a ShowResultFragment: runs its action. consumed and kind are the
 * callers' flags (kind 1 for the first button and Back, 0 for the second).
 */
class InvoiceListener(
    private val action: () -> Any?,
    val consumed: Boolean,
    val dialog: Fragment,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

typealias PurchaseDetailCloseHandler = InvoiceListener
typealias ResultButtonListener = InvoiceListener
