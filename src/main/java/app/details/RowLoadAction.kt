package app.details

import androidx.leanback.paging.PagingDataAdapter as Q0_2
import androidx.paging.filter
import androidx.paging.PagingData as M0_2
import app.model.App2

/**
 * Runs once per emitted source and hands the filtered result to the row.
 */
class RowLoadAction(private val collector: Q0_2<Any>, private val owner: AppDetailsFragment2) : suspend (M0_2<Any>) -> Unit {
    override suspend operator fun invoke(source: M0_2<Any>) {
        val change = RowChangedCheck(owner)
        // Drops the app currently on screen before the row receives it.
        val changed = source.filter { it !is App2 || change(it) }
        collector.submitData(changed)
    }
}
