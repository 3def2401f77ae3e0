/*
 * Retitles the search result row from the paging load states and keeps the query in the header's
 * description, so later titles can still recover it.
 */
package app.ads.sync

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.support.ProfileException
import ir.zenvovel.store.R

/**
 * Titles the search's result row after the search's outcome: the query while it has results or
 * still loads, a "nothing found" line once it came back empty, and a wait notice when the store
 * refused it for too many requests (HTTP 429, a [ProfileException] from the paging source). The
 * query stays in the header's description.
 */
fun updateLoadState(fragment: SearchFragment, state: CombinedLoadStates) {
    val rows = fragment.rowsAdapter
    // With no row yet there is nothing to title.
    if (rows.size() == 0) return
    val row = rows.get(0) as ListRow
    // Once a title has replaced the query, the description holds the query; before that, the
    // header's name is the query itself.
    val query = row.headerItem.description?.toString() ?: row.headerItem.name
    val refresh = state.refresh
    val title = when {
        // Checked first, so a rate-limited refresh shows the wait notice even when the row is
        // empty.
        refresh is LoadState.Error && refresh.error is ProfileException ->
            fragment.getString(R.string.search_too_many_requests)
        // The row only counts as empty once refresh has finished and append reports the end, for
        // example a query with zero matches; while pages still load, the query stays the title.
        refresh is LoadState.NotLoading && state.append.endOfPaginationReached && row.adapter.size() == 0 ->
            fragment.getString(R.string.search_no_result, query)
        else -> query
    }
    // The row is rebuilt only when the title changes, not on every load-state emission; the new
    // ListRow keeps the same item adapter.
    if (title != row.headerItem.name) {
        val header = HeaderItem(title)
        header.description = query
        rows.replace(0, ListRow(header, row.adapter))
    }
}
