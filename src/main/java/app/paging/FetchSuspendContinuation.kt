/*
 * Wraps the repository's acceptTerms flow as a suspending block for a flow builder. Collecting the
 * built flow sends on that flow's single UiState.
 */
package app.paging

import app.state.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** The block of the flow that LoadProductsJob builds: emits the answer to accepting the terms. */
class FetchSuspendContinuation(private val repository: PaymentRepository) : suspend (FlowCollector<UiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState>) = collector.emitAll(repository.acceptTerms())
}
