package app.payment

/**
 * Collects the adapter state for as long as the calling coroutine runs.
 */
internal class ObserveTransactionsState(private val transactionsViewModelRef: TransactionsFragment) {
    suspend fun run() {
        transactionsViewModelRef.adapter.loadStateFlow.collect { }
    }
}
