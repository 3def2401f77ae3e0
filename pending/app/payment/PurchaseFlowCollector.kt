/*
 * Runs in the given coroutine scope. When changeNumberEnabled is set, it first launches
 * AnalyticsCollector as its own child coroutine. It then pairs the payment state with the product
 * pages and passes each pair to PaymentResultCollector2.
 */
package app.payment

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import state.UiState

/** Collects the payment state together with the product pages. */
class PurchaseFlowCollector(
    private val changeNumberEnabled: Boolean,
    private val paymentState: Flow<UiState<*>>,
    private val products: Flow<PagingData<Any>>,
    private val fragment: ChooseProductFragment,
    private val productId: String,
    private val packageName: String,
    private val productType: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (changeNumberEnabled) {
            scope.launch(block = AnalyticsCollector(fragment))
        }

        // combine emits only after both flows have emitted once, then on every new value from
        // either; collectLatest cancels unfinished handling of an older pair when a newer one
        // arrives.
        combine(paymentState, products) { state, pagingData -> Pair(state, pagingData) }
            .collectLatest(
                PaymentResultCollector2(fragment, changeNumberEnabled, productId, packageName, productType)
            )
    }
}
