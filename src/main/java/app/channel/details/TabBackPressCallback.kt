/*
 * Decides what the Back key does on the header screen, based on the item the callback was built
 * with and on whether the collection details view has focus. Each case either moves the selection
 * in the selected row's grid to a fixed tab, moves focus to the first row through
 * HeaderFragment.focusFirstRow, or finishes the activity. The callback is enabled from
 * construction.
 */
package app.channel.details

import androidx.activity.OnBackPressedCallback
import androidx.leanback.app.BrowseSupportFragment
import app.ui.grid.RowGridHelper
import app.ui.items.IconItem
import ir.zenvovel.store.model.ui.Tab
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.channel.HeaderFragment

class TabBackPressCallback(
    private val fragment: HeaderFragment,
    private val item: Any?
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val host = fragment.requireActivity()
        // The current tab fragment is looked up by the tag of selectedTabIndex. It is null if
        // missing or not a browse fragment.
        val tabFrag = host.supportFragmentManager.findFragmentByTag(
            HeaderFragment.selectedTabIndex.toString()
        ) as? BrowseSupportFragment
        // detailsFrag may be null, and then every hasFocus check below fails and falls back to
        // focusFirstRow.
        val detailsFrag = host.supportFragmentManager.findFragmentById(R.id.collection_fragment)

        when (val meta = item) {
            is IconItem -> {
                when (meta.kind) {
                    1 -> {
                        if (detailsFrag?.view?.hasFocus() == true) {
                            RowGridHelper.getGridView(fragment.getRowViewHolder())
                                .setSelectedPosition(HomeTab.APPLICATION.index)
                        } else {
                            HeaderFragment.focusFirstRow(
                                fragment,
                                tabFrag,
                                detailsFrag
                            )
                        }
                    }

                    // Kind 2 always selects the UPDATES tab, whatever has focus, and any kind
                    // other than 1 or 2 does nothing.
                    2 -> {
                        RowGridHelper.getGridView(fragment.getRowViewHolder())
                            .setSelectedPosition(HomeTab.UPDATES.index)
                    }
                }
            }

            is Tab -> {
                // Back on the APPLICATION tab while the details view has focus closes the
                // activity. On any other tab, the same situation returns the selection to
                // APPLICATION.
                if (meta.index == HomeTab.APPLICATION.index) {
                    if (detailsFrag?.view?.hasFocus() == true) {
                        host.finish()
                    } else {
                        HeaderFragment.focusFirstRow(
                            fragment,
                            tabFrag,
                            detailsFrag
                        )
                    }
                } else {
                    if (detailsFrag?.view?.hasFocus() == true) {
                        RowGridHelper.getGridView(fragment.getRowViewHolder())
                            .setSelectedPosition(HomeTab.APPLICATION.index)
                    } else {
                        HeaderFragment.focusFirstRow(
                            fragment,
                            tabFrag,
                            detailsFrag
                        )
                    }
                }
            }

            else -> {
                // Any item that is neither an IconItem nor a Tab, null included, finishes the
                // activity.
                host.finish()
            }
        }
    }
}
