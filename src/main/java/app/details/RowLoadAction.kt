/*
 * Drops the fragment's own app from each PagingData before submitting it to the adapter; items
 * that are not App2 always pass through.
 */
package app.details

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.filter
import androidx.paging.PagingData
import app.model.App2

class RowLoadAction(private val collector: PagingDataAdapter<Any>, private val owner: AppDetailsFragment2) : suspend (PagingData<Any>) -> Unit {
    override suspend operator fun invoke(source: PagingData<Any>) {
        val change = RowChangedCheck(owner)
        val changed = source.filter { it !is App2 || change(it) }
        collector.submitData(changed)
    }
}
