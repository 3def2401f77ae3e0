/*
 * getGridView casts without checking, so a null holder or one from another presenter throws
 * instead of returning null.
 */
package app.ui.grid

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

object RowGridHelper {
    /** The horizontal grid of a list row's view holder. */
    @JvmStatic
    fun getGridView(viewHolder: RowPresenter.ViewHolder?): HorizontalGridView =
        (viewHolder as ListRowPresenter.ViewHolder).gridView
}
