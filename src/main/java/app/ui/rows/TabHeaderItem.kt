/*
 * Adds one hook to ListRowPresenter: every change in row selection is passed to onSelected, which
 * does nothing unless a subclass overrides it.
 */
package app.ui.rows

import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/**
 * Presenter of the tab screens' rows: a ListRowPresenter with the given focus zoom factor, whose
 * row selection reaches subclasses through onSelected.
 */
open class TabHeaderItem(focusZoomFactor: Int) : ListRowPresenter(focusZoomFactor) {

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, selected: Boolean) {
        // The base handling runs first, so overrides of onSelected see the row already updated and
        // need not call super.
        super.onRowViewSelected(holder, selected)
        onSelected(holder, selected)
    }

    /** Called when a row gains or loses the selection. */
    open fun onSelected(viewHolder: RowPresenter.ViewHolder, selected: Boolean) {}
}
