package app.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Loads the payment pages from the view model and hands them to the adapter. */
class PaymentDataLoader(
    private val fragment: SuppliersSubscriptionsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest keeps only the newest payment page when emissions arrive faster than they
        // are submitted.
        fragment.viewModel.getSuppliersSubscriptions().collectLatest(SubscriptionsPageCollector(fragment))
    }
}
