/*
 * Reacts to a Boolean value for the header screen, with kind choosing the reaction. Kind 0 moves
 * the selected row's grid to the APPLICATION tab when the value is true. Any other kind shows or
 * hides the UPDATES tab in the first header row. Unit is returned in every case.
 */
package app.channel.details

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import app.ui.grid.RowGridHelper
import ir.zenvovel.store.model.ui.Tab
import ir.zenvovel.store.presentation.view.channel.HeaderFragment

class TabSelectAction(
    private val fragment: HeaderFragment,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(isSelected: Any?): Any {
        val selected = isSelected as Boolean?
        return when (kind) {
            0 -> {
                // Kind 0 needs a non-null value, and null throws here.
                if (selected!!) {
                    val w0 = fragment.getRowViewHolder()
                    RowGridHelper.getGridView(w0)
                        .setSelectedPosition(HomeTab.APPLICATION.index)
                }
                Unit
            }

            else -> {
                if (selected == null) {
                    Unit
                } else {
                    val rowsAdapter = fragment.rowsAdapter
                    val row = if (rowsAdapter != null) rowsAdapter.get(0) else null
                    // The first header row must be a list row of an array adapter, or this cast
                    // throws.
                    val adapter = (row as ListRow).adapter as ArrayObjectAdapter
                    val updates = HomeTab.UPDATES
                    (adapter.get(updates.index) as Tab).visible = selected
                    // Only the UPDATES position is refreshed, so its presenter rebinds with the
                    // new visibility.
                    adapter.notifyArrayItemRangeChanged(
                        updates.index,
                        1
                    )
                    Unit
                }
            }
        }
    }
}
