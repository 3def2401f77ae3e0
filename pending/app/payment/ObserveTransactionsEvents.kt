package app.payment

/**
 * Collects the adapter events for as long as the calling coroutine runs.
 */
internal class ObserveTransactionsEvents(private val transactionsViewModelRef: TransactionsFragment) {
    suspend fun run() {
        transactionsViewModelRef.adapter.collectEvents { }
    }
}
