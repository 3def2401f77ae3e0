package app.payment

import androidx.leanback.paging.PagingDataAdapter

/**
 * Collects the adapter events for as long as the calling coroutine runs.
 */
internal class ObserveTransactionsEvents(private val transactionsViewModelRef: TransactionsFragment) {
    suspend fun run() {
        transactionsViewModelRef.adapter.collectEvents { }
    }
}

/** Collects the adapter's page updates (its onPagesUpdatedFlow), passing each to [action]. */
internal suspend fun PagingDataAdapter<*>.collectEvents(action: suspend (Unit) -> Unit) =
    onPagesUpdatedFlow.collect { action(it) }
