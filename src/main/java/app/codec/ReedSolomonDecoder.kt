/*
 * Implements leanback's OnItemViewSelectedListener, keeping a fragment and a kind number as public
 * properties.
 */
package app.codec

import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

/**
 * The purchases grid's selection listener (kind 23 of a listener that the shrunk build merged under
 * this name). What it did on a selection is not in the tree, and the purchases grid is made
 * unfocusable (PurchasesGridFocusCollector), so it acts on nothing.
 */
class ReedSolomonDecoder(val fragment: Fragment, val kind: Int) : OnItemViewSelectedListener {
    /**
     * Leanback may pass null for any of the four arguments; this body reads none of them and
     * returns at once.
     */
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
    }
}
