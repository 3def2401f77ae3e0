/*
 * Builds a leanback rows screen with two tab rows and, once loading starts, observes a live data
 * source tied to the view lifecycle. Clicks and selections go to the listener objects set up in
 * setItemClickListener. setupRows sets a starting adapter of items from
 * CompatHelper.createItemList, and bindRows later swaps in whatever adapter it is given. A retry
 * dialog can be shown for connection problems.
 */
package app.channel.details

import androidx.fragment.app.viewModels
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.lifecycle.liveData
import app.session.LoginStatus
import app.browse.ContentAction
import app.browse.ObserverAdapter
import app.browse.ResultHandler
import app.channel.ChannelViewModel
import app.channel.FetchSubCollections
import app.compat2.CompatHelper
import app.login.NavigationAction
import app.tabs.ChannelTabRow
import app.tabs.TabType
import app.ui.rows.TabHeaderItem
import ui.dialog.InternetProblemDialogFragment

class HomeFragment : BaseHiltDialogFragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    val viewModel: ChannelViewModel by viewModels()
    var firstLoad = true

    override fun setupRows() {
        val tabRows =
            ArrayObjectAdapter(
                ChannelTabRow(
                    TabType.MAIN,
                    true,
                )
            )
        val largeRows =
            ArrayObjectAdapter(
                ChannelTabRow(
                    TabType.LARGE,
                    false,
                )
            )
        // The outer adapter holds two list rows: four items drawn with the MAIN tab presenter,
        // then three items drawn with the LARGE one.
        val rowsAdapter = ArrayObjectAdapter(TabHeaderItem(2))
        // Both inner adapters start empty, so inserting at index 0 just fills them in list order.
        tabRows.addAll(INITIAL_INDEX, CompatHelper.createItemList(4))
        largeRows.addAll(INITIAL_INDEX, CompatHelper.createItemList(3))
        rowsAdapter.add(ListRow(tabRows))
        rowsAdapter.add(ListRow(largeRows))
        adapter = rowsAdapter
    }

    override fun onStartLoad() {
        observeHomeState()
    }

    override fun getLoginStatus(): Int = LoginStatus.LOGGED_IN.status

    override fun setItemClickListener() {
        val onClick = ContentAction(this, 1)
        onItemViewClickedListener = onClick
        // Hand the listener to the rows fragment too when it is already attached.
        val mainAdapter = rowsSupportFragment
        if (mainAdapter != null) {
            val rowsFragment = mainAdapter as RowsSupportFragment
            rowsFragment.onItemViewClickedListener = onClick
            // If the rows fragment has already created its view, this throws, so this method must
            // run before that point.
            if (rowsFragment.view != null) {
                throw IllegalStateException("Item clicked listener must be set before views are created")
            }
        }
        onItemViewSelectedListener = ChannelRowPresenter(this, 5)
    }

    /** Shows the loaded rows (ActionHandler id 0, once a row state changes to not loaded). */
    fun bindRows(rows: androidx.leanback.widget.ObjectAdapter) {
        adapter = rows
    }

    fun showInternetProblemDialog() {
        InternetProblemDialogFragment { NavigationAction(this, 1)() }
            .show(parentFragmentManager, "InternetProblemDialogFragment")
    }

    fun observeHomeState() {
        val vm = viewModel
        // Observing with viewLifecycleOwner stops delivery when the fragment's view is destroyed,
        // and each call builds a new source with a new observer.
        liveData { FetchSubCollections(this, vm) }.observe(viewLifecycleOwner, ObserverAdapter(3, ResultHandler(this, 3)))
    }
}
