package app.ui.rows

import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import app.support.FallbackSettings

/**
 * Selects the fixed position on every bind and gives its grid extra trailing space for the last
 * item.
 */
class HorizontalGridRow(
    val position: Int,
    val resolution: Int?
) : ListRowPresenter(3) {

    /**
     * Holds the grid of the most recently created row view holder only.
     */
    var gridView: HorizontalGridView? = null

    // No shadow or dimming overlay: either wraps each tab in a ShadowOverlayContainer, and the
    // tabs' focus listener (TabFocusListener) reads the index of its own HeaderView.
    init { shadowEnabled = false; selectEffectEnabled = false }

    public override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val viewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
        viewHolder.gridView.apply {
            elevation = 20f
            gridView = this
        }
        // This condition is always true, so every created grid gets the decoration.
        if(FallbackSettings.DEFAULT.equals(FallbackSettings.DEFAULT)){
            gridView?.let { it.addItemDecoration(LastItemSpacingDecoration(this)) }
        }
        return viewHolder
    }

    public override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        val itemHolder = holder as ListRowPresenter.ViewHolder
        // Each rebind resets the selection to position, discarding where the user had scrolled.
        itemHolder.gridView.setSelectedPosition(position)
    }
}
