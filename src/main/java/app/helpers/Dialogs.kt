package app.helpers

import androidx.fragment.app.FragmentTransaction
import app.sso.ui.ResultFragment
import app.ui.TransactionAnimations

/** The SSO confirmation screen: app row (package name, label), title, message and two buttons. */
fun buildDialogState(
    title: String,
    packageName: String,
    label: String,
    message: CharSequence,
    mainButtonText: String,
    optionalButtonText: String
) = ResultFragment.newResultFragment(mainButtonText, packageName, label, title, message, optionalButtonText)

/** The transition of the result screens (the fade that SsoActivity.showResultFragment sets too). */
fun configureTransaction(transaction: FragmentTransaction) = TransactionAnimations.setDefaultAnimations(transaction)
