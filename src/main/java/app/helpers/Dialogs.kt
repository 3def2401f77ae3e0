package app.helpers

import androidx.fragment.app.FragmentTransaction
import app.sso.ui.ResultFragment

/** The SSO confirmation screen: app row (package name, label), title, message and two buttons. */
fun buildDialogState(
    title: String,
    packageName: String,
    label: String,
    message: CharSequence,
    mainButtonText: String,
    optionalButtonText: String
) = ResultFragment.newResultFragment(mainButtonText, packageName, label, title, message, optionalButtonText)

/** The transition of the SSO screens (as SsoActivity.showResultFragment sets it). */
fun configureTransaction(transaction: FragmentTransaction) {
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
}
