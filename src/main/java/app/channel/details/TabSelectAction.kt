package app.channel.details

import androidx.leanback.widget.X_2
import androidx.leanback.widget.d_2
import app.compat2.CompatHelper
import ir.zenvovel.store.model.ui.Tab
import ir.zenvovel.store.presentation.view.channel.HeaderFragment

class TabSelectAction(
    private val fragment: HeaderFragment,
    private val kind: Int
) : (Any?) -> Any {

    /**
     * Kind 0 moves the header grid to APPLICATION when the argument is true. Any other kind sets
     * the badge on the UPDATES tab.
     */
    override fun invoke(isSelected: Any?): Any {
        val selected = isSelected as Boolean?
        return when (kind) {
            0 -> {
                // With kind 0, a null argument throws NullPointerException.
                if (selected!!) {
                    val w0 = fragment.N0()
                    CompatHelper.getGridView2(w0)
                        .setSelectedPosition(HomeTab.APPLICATION.index)
                }
                Unit
            }

            else -> {
                // A null argument leaves the badge unchanged.
                if (selected == null) {
                    Unit
                } else {
                    val rowsAdapter = fragment.headersAdapter
                    val row = if (rowsAdapter != null) rowsAdapter.c[0] else null
                    // The first header row must be an X_2 wrapping a d_2, or this cast throws.
                    val adapter = (row as X_2).b as d_2
                    val updates = HomeTab.UPDATES
                    (adapter.c[updates.index] as Tab).showBadge = selected
                    // Covers a range of one item, starting at the UPDATES index.
                    adapter.f(
                        updates.index,
                        1
                    )
                    Unit
                }
            }
        }
    }
}
