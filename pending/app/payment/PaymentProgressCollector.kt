package app.payment

import extensions.collectItemCount
import kotlinx.coroutines.CoroutineScope

/**
 * Watches the product adapter's item count and updates the progress and
 * change-number button through [ProgressVisibilityListener].
 */
class PaymentProgressCollector(
    private val fragment: ChooseProductFragment,
    private val showChangeNumberButton: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Runs for as long as the calling scope collects; each count update goes to the listener.
        fragment.productsAdapter.collectItemCount(ProgressVisibilityListener(fragment, showChangeNumberButton))
    }
}
