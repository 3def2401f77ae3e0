/*
 * Runs a result dialog's button by kind through the dialog's parent fragment manager. The same
 * class also serves as PurchaseDetailAction.
 */
package app.payment

import androidx.fragment.app.Fragment

/**
 * A button of a result dialog shown over an activation step. Kind 1 (try again, or Back) pops the
 * dialog off the back stack, back to the step under it; kind 0 closes a dialog that was added
 * without a back stack entry (the credit payment's failure sheet).
 */
class ButtonAction(private val dialog: Fragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 1) dialog.parentFragmentManager.popBackStack()
        if (kind == 0) dialog.parentFragmentManager.beginTransaction().remove(dialog).commit()
        // Any other kind does nothing. Unit is returned so that the class fits the Any?-returning
        // Callback shape.
        return Unit
    }
}

typealias PurchaseDetailAction = ButtonAction
