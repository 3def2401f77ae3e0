/*
 * Forwards e to onRowItem after casting the row to Row, so a null or non-Row row throws there.
 * onRowItem adds nothing to the superclass behaviour.
 */
package app.channel.details

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.presenter.Presenter2

/**
 * Row item listener that hands events on with a non-null row.
 */
class ChannelRowPresenter(target: Any?, mode: Int) : Presenter2(target, mode) {

    override fun e(
        holder: Presenter.ViewHolder?,
        item: Any?,
        rowHolder: RowPresenter.ViewHolder?,
        row: Any?,
    ) {
        onRowItem(holder, item, rowHolder, row as Row)
    }

    override fun onRowItem(holder: Presenter.ViewHolder?, item: Any?, rowHolder: RowPresenter.ViewHolder?, row: Row) {
        super.onRowItem(holder, item, rowHolder, row)
    }
}
