package app.payment

import ir.zenvovel.store.presentation.view.payment.PaymentActivity

// Supplies the factory, store and creation extras for the activity's view models.
class PaymentActivityLambda(
    private val activity: PaymentActivity,
    private val index: Int
) : () -> Any? {
    /**
     * Index 0 gives the factory, 1 the store, anything else the creation extras.
     */
    override fun invoke(): Any? = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
