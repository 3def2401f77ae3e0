/*
 * Tunes the grid view that VerticalGridPresenter creates, using one of two layouts chosen by mode;
 * the zoom and flag arguments go straight to the superclass. Each branch runs the superclass setup
 * first, so the grid exists before its gravity, size and padding are changed.
 */
package app.ui.rows

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.VerticalGridPresenter

class GridLayoutPresenter(zoom: Int, val mode: Int, flag: Boolean): VerticalGridPresenter(zoom, flag) {

    override fun initializeGridViewHolder(viewHolder: VerticalGridPresenter.ViewHolder) {
        when (mode) {
            0 -> {
                super.initializeGridViewHolder(viewHolder)
                val grid = viewHolder.gridView
                grid.setGravity(Gravity.START)
                (grid.layoutParams as FrameLayout.LayoutParams).run {
                    width = FrameLayout.LayoutParams.MATCH_PARENT
                    grid.layoutParams = this
                }
            }

            else -> {
                super.initializeGridViewHolder(viewHolder)
                val grid = viewHolder.gridView
                val context = grid.context
                val verticalPadding =
                    context.resources.getDimensionPixelSize(2131099665)
                val horizontalPadding =
                    context.resources.getDimensionPixelSize(2131099668)
                val itemPadding = context.resources.getDimensionPixelSize(2131099665)
                val itemSpacing = context.resources.getDimensionPixelSize(2131099663)
                grid.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                grid.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                // The left padding is kept, top and bottom get the vertical dimension, and the
                // right side gets the horizontal one.
                grid.setPadding(
                    grid.paddingLeft,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding,
                )
                // 3: align the focused item to both window edges
                grid.setWindowAlignment(3)
                // A zero offset adds no pixel shift to the alignment chosen above.
                grid.setWindowAlignmentOffset(0)
                grid.setItemSpacing(itemSpacing)

                grid.setGravity(Gravity.START)
            }
        }
    }
}
