package app.channel.details

import androidx.leanback.app.s_2
import app.compat2.CompatHelper
import d.l_2
import ir.zenvovel.store.R
import ir.zenvovel.store.model.ui.IconItem
import ir.zenvovel.store.model.ui.Tab
import ir.zenvovel.store.presentation.view.channel.HeaderFragment

/**
 * Back handling for the header, enabled from construction; its behaviour depends on the item it
 * was built with.
 */
class TabBackPressCallback(
    private val fragment: HeaderFragment,
    private val item: Any?
) : l_2(true) {

    override fun a() {
        val host = fragment.u0()
        // The current tab fragment is looked up by the tag of selectedTabIndex. It is null if
        // missing or not an s_2.
        val tabFrag = host.w().B(
            HeaderFragment.selectedTabIndex.toString()
        ) as? s_2
        val detailsFrag = host.w().A(R.id.rowContainerFragment)

        when (val meta = item) {
            is IconItem -> {
                when (meta.type) {
                    // With the rows focused, back returns the header selection to APPLICATION.
                    // Otherwise focus moves to the first row.
                    1 -> {
                        if (detailsFrag?.C()?.hasFocus() == true) {
                            CompatHelper.getGridView2(fragment.N0())
                                .setSelectedPosition(HomeTab.APPLICATION.index)
                        } else {
                            HeaderFragment.focusFirstRow(
                                fragment,
                                tabFrag,
                                detailsFrag
                            )
                        }
                    }

                    // Always moves the header selection to UPDATES, whatever has focus.
                    2 -> {
                        CompatHelper.getGridView2(fragment.N0())
                            .setSelectedPosition(HomeTab.UPDATES.index)
                    }
                }
            }

            is Tab -> {
                // On the APPLICATION tab, back while the rows hold focus closes the activity.
                // Otherwise it focuses the first row.
                if (meta.index == HomeTab.APPLICATION.index) {
                    if (detailsFrag?.C()?.hasFocus() == true) {
                        host.finish()
                    } else {
                        HeaderFragment.focusFirstRow(
                            fragment,
                            tabFrag,
                            detailsFrag
                        )
                    }
                } else {
                    // On other tabs, focused rows send the selection back to APPLICATION instead
                    // of closing.
                    if (detailsFrag?.C()?.hasFocus() == true) {
                        CompatHelper.getGridView2(fragment.N0())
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
                // Any other item, null included, closes the activity.
                host.finish()
            }
        }
    }
}
