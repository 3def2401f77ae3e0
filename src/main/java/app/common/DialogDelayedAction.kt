/*
 * Dismisses the dialog for kind 2 only; every kind returns Unit.
 */
package app.common

import androidx.fragment.app.DialogFragment

/** A delayed step of a waiting dialog: kind 2 closes it once the next screen is shown. */
class DialogDelayedAction(private val dialog: DialogFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Skipped when the dialog is not added; allowing state loss keeps a dismissal after state
        // is saved from throwing.
        if (kind == 2 && dialog.isAdded) dialog.dismissAllowingStateLoss()
        return Unit
    }
}
