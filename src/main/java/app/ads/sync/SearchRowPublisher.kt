/*
 * Puts a fresh result row at the front and starts paging results into it, choosing the app or
 * channel search by type.
 */
package app.ads.sync

import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.ListRow

/**
 * Shows the search's result row (its header is the query) in place of the previous one, then pages
 * the results into [adapter]: type 0 searches apps, any other type channels.
 */
internal class SearchRowPublisher(
    private val adapter: PagingDataAdapter<Any>,
    private val fragment: SearchFragment,
    private val type: Int,
    private val row: ListRow
) {
    suspend fun run() {
        // Clearing first puts the new row at index 0, the row updateLoadState reads and retitles.
        fragment.rowsAdapter.clear()
        fragment.rowsAdapter.add(row)
        // At this point the header's name is the raw query, before any retitling from load states.
        val query = row.headerItem.name
        if (type == 0) {
            SearchCollectorStarter(fragment, query, adapter).run()
        } else {
            SearchRunnerStarter(fragment, query, adapter).run()
        }
    }
}
