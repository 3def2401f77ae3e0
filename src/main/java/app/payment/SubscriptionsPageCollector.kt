/*
 * Passes each collected PagingData to the suppliers grid's paging adapter.
 */
package app.payment

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.PagingData

/**
 * Submits each collected page of supplier subscriptions to the fragment's adapter.
 */
class SubscriptionsPageCollector(
    private val fragment: SuppliersSubscriptionsFragment,
) : suspend (PagingData<Any>) -> Unit {

    /**
     * The adapter must be a PagingDataAdapter, or the cast throws ClassCastException.
     */
    override suspend fun invoke(pagingData: PagingData<Any>) {
        // Every page is submitted as it comes; collectLatest in the loader drops a submit still
        // pending when a newer page arrives.
        @Suppress("UNCHECKED_CAST")
        (fragment.adapter as PagingDataAdapter<Any>).submitData(pagingData)
    }
}
