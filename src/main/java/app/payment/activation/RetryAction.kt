/*
 * Re-runs the terms page step that failed, chosen by kind when the retry is pressed.
 */
package app.payment.activation

/**
 * The retry of the terms page's internet-problem dialog: 0 sends the terms SMS again, 1 accepts
 * the terms again, 2 reloads the terms text.
 */
class RetryAction(private val fragment: TermsPageFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Any kind other than 0 or 1 takes the last branch.
        when (kind) {
            0 -> fragment.observeSmsState()
            1 -> fragment.observeTermsPage()
            else -> fragment.viewModel.fetchSubscription()
                .observe(fragment.viewLifecycleOwner, androidx.lifecycle.Observer(TermsResultObserver(fragment, 2)))
        }
        // The result is always Unit.
        return Unit
    }
}
