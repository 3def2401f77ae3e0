/*
 * Returns one of three things from the activity by kind: 0 gives its default view-model factory, 1
 * gives its view-model store, and any other value gives its default creation extras.
 */
package app.payment.activation

import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity

class PaymentActivationFunction(
    private val activity: PaymentActivationActivity,
    private val kind: Int
) : (() -> Any) {

    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
