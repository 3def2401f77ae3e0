/*
 * Adapts leanback's row selection callback into two overridable steps. e receives the raw row, and
 * onRowItem receives it typed as a Row.
 */
package app.presenter

import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

/**
 * Base of the row selection listeners built with an owner and a kind ([target], [mode]).
 * Selection reaches [e] with the row untyped, which passes it on to [onRowItem]; the base's
 * [onRowItem] changes nothing, subclasses react to the selected row item.
 */
open class Presenter2(val target: Any?, val mode: Int) : OnItemViewSelectedListener {

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        // Every selection, including one with a null item, goes through e.
        e(itemViewHolder, item, rowViewHolder, row)
    }

    open fun e(holder: Presenter.ViewHolder?, item: Any?, rowHolder: RowPresenter.ViewHolder?, row: Any?) {
        // The cast requires a non-null row. A null row throws here before onRowItem runs.
        onRowItem(holder, item, rowHolder, row as Row)
    }

    /**
     * This does nothing by default, so a subclass that does not override it ignores selections.
     */
    open fun onRowItem(holder: Presenter.ViewHolder?, item: Any?, rowHolder: RowPresenter.ViewHolder?, row: Row) {
    }
}
