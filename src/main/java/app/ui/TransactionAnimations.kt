/*
 * Sets a fade transition on the given transaction without committing it, so the caller must still
 * commit. PaymentState.prepareTransaction makes the same call under another name.
 */
package app.ui

import androidx.fragment.app.FragmentTransaction

/** The transition the payment result sheets are shown with: the standard fragment fade. */
object TransactionAnimations {
    @JvmStatic
    fun setDefaultAnimations(transaction: FragmentTransaction) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
    }
}

/** The same transaction setup under the name the credit result callback calls it by. */
object PaymentState {
    @JvmStatic
    fun prepareTransaction(transaction: FragmentTransaction) = TransactionAnimations.setDefaultAnimations(transaction)
}
