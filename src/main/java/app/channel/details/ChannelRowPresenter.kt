package app.channel.details

import androidx.leanback.widget.Presenter.ViewHolder as m0_2
import androidx.leanback.widget.Row as r0_2
import androidx.leanback.widget.RowPresenter.ViewHolder as w0_2
import app.presenter.Presenter2

/**
 * Row item listener that hands events on with a non-null row.
 */
class ChannelRowPresenter(target: Any?, mode: Int) : Presenter2(target, mode) {

    override fun e(
        holder: m0_2?,
        item: Any?,
        payloads: w0_2?,
        b2: Any?,
    ) {
        // Assumes the fourth argument is always a row; anything else fails the cast.
        onRowItem(holder, item, payloads, b2 as r0_2)
    }

    override fun onRowItem(f2: m0_2?, item: Any?, p2: w0_2?, row: r0_2) {
        super.onRowItem(f2, item, p2, row)
    }
}
