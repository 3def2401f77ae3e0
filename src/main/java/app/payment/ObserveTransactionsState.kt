/*
 * Submits each paging snapshot from the fragment's view model to its adapter; a newer snapshot
 * cancels an unfinished earlier submission.
 */
package app.payment

import kotlinx.coroutines.flow.collectLatest

internal class ObserveTransactionsState(private val transactionsViewModelRef: TransactionsFragment) {
    suspend fun run() {
        transactionsViewModelRef.transactionViewModel.getTransactionsList().collectLatest {
            transactionsViewModelRef.adapter.submitData(it)
        }
    }
}
