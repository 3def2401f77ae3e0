/*
 * Builds the home header as one horizontal row of tabs and opens the starting content page in the
 * activity's collection_fragment container. The row holds an icon item, then a title item for
 * every HomeTab other than SEARCH and PROFILE, then a second icon item. When the activity intent
 * names UPDATE_FRAGMENT as the calling source, both the shared selectedTabIndex and the opened
 * page point at the updates tab. Otherwise tab index 1 is used, with a collection browse page for
 * the first server tab id. A successful result from another screen sets a flag that the next
 * onResume consumes to move the grid selection to the updates tab.
 */
package ir.zenvovel.store.presentation.view.channel

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.HeadersSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.browse.CollectionBrowseFragment
import app.browse.ObserverAdapter
import app.channel.details.HomeTab
import app.channel.details.SpeechSearchFragment
import app.channel.details.TabSelectAction
import app.dispatch.MultiTypeCallback
import app.preferences.FeatureFlags
import app.preview.HeaderView
import app.session.LoginStatus
import app.tabs.TabFocusListener
import app.ui.grid.RowGridHelper
import app.ui.items.IconItem
import app.ui.items.TabTitleItem
import app.ui.rows.HorizontalGridRow
import app.ui.rows.MultiTypePresenter
import app.ui.updates.UpdateFragment
import app.util.LocaleProvider
import auth.result.AuthCallingSource
import com.bumptech.glide.e_2
import ir.zenvovel.store.R

class HeaderFragment : SpeechSearchFragment() {

    /**
     * Filled at the end of onCreate from the activity's view tree, so it stays null before then.
     */
    var tabContainer: FrameLayout? = null
    /**
     * Set only by a RESULT_OK result and cleared by the next onResume, so each such result moves
     * the selection once.
     */
    var backedFromAccountPage: Boolean = false
    var callingSource: AuthCallingSource? = null
    var rowsAdapter: ArrayObjectAdapter? = null
    /** The tab that was focused last; the next focus change restores its background. */
    var focusedTab: HeaderView? = null

    /** The tabs that open a page: search and the titled tabs; the account icon opens none. */
    val tabCount: Int
        get() = HomeTab.values().size - 1

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh list on every onCreate keeps the ids added below from piling up when the
        // fragment is recreated.
        tabsIdsInServer = ArrayList()

        // Written to the companion field, so the value is shared by all instances and outlives
        // this one.
        selectedTabIndex = if (callingSource == AuthCallingSource.UPDATE_FRAGMENT) HomeTab.UPDATES.index else 1
        val screenWidthPixels = DisplayMetrics().also {
            requireActivity().windowManager.defaultDisplay.getMetrics(it)
        }.widthPixels
        val opusRow = HorizontalGridRow(selectedTabIndex, screenWidthPixels)

        rowsAdapter = ArrayObjectAdapter(opusRow)
        adapter = rowsAdapter
        onItemViewSelectedListener = MultiTypeCallback(this, 5)

        val headerItems = ArrayList<TabTitleItem>()
        // Tabs are matched by index, and the titles keep HomeTab's declaration order.
        val filteredTabs = HomeTab.values().filter {
            it.index != HomeTab.SEARCH.index && it.index != HomeTab.PROFILE.index
        }
        filteredTabs.forEach {
            headerItems.add(TabTitleItem(it.index, e_2.l(requireContext(), it.index)))
        }
        val tabId = this.tabsIdsInServer
        // The collection page below reads position 0, so 108 must stay the first id added.
        tabId.add(108)
        tabId.add(41)
        var item = 4
        this.selectedIndex = item
        val presenterMtp = MultiTypePresenter(this)
        presenterMtp.listener = TabFocusListener(this, 2)

        val presenterSelector = ArrayObjectAdapter(presenterMtp)

        // Resulting order: IconItem(1) at position 0, then the titles (addAll at index 1 lands
        // right after it), then IconItem(2) last; with five HomeTab values that is three titles at
        // positions 1 to 3 and the second icon at 4.
        presenterSelector.add(IconItem(1, 2131165549))
        presenterSelector.addAll(1, headerItems)
        presenterSelector.add(IconItem(2, 2131165396))

        rowsAdapter?.add(ListRow(HeaderItem(""), presenterSelector))
        if (callingSource == AuthCallingSource.UPDATE_FRAGMENT) {
            val updatesFragment = UpdateFragment()
            val updateFragmentArgs = Bundle()
            // The login state is read once here; the int stored in the arguments does not follow
            // later sign-in changes.
            updateFragmentArgs.putInt("AUTH", if (FeatureFlags.isLoggedIn()) LoginStatus.LOGGED_IN.getStatus() else LoginStatus.NOT_LOGGED_IN.getStatus())
            updatesFragment.arguments = updateFragmentArgs
            
            // The tag is the tab index as text, matching the "1" used for the collection page in
            // the other branch.
            LocaleProvider.replaceFragment(
                updatesFragment,
                requireActivity(),
                R.id.collection_fragment,
                HomeTab.UPDATES.index.toString()
            )
        } else {
            val fragmentCollection = CollectionBrowseFragment()
            val args = Bundle()
            args.putInt("COLLECTION_ID", tabId.get(0))
            args.putInt("AUTH", if (FeatureFlags.isLoggedIn()) LoginStatus.LOGGED_IN.getStatus() else LoginStatus.NOT_LOGGED_IN.getStatus())
            fragmentCollection.arguments = args

            LocaleProvider.replaceFragment(
                fragmentCollection,
                requireActivity(),
                R.id.collection_fragment,
                "1"
            )
        }
        tabContainer = requireActivity().findViewById(R.id.collection_fragment)

        // onCreate runs before the view exists, so both follow the fragment's own lifecycle.
        searchVisible.observe(this,
            ObserverAdapter(4, TabSelectAction(this, 0)))

        searchQuery.observe(this,
            ObserverAdapter(4, TabSelectAction(this, 1)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // -1 is Activity.RESULT_OK; a missing intent or extra leaves the flag false.
        if (resultCode == -1) {
            backedFromAccountPage = intent?.getBooleanExtra("is_backed_from_account_page", false) ?: false
        }
    }

    override fun readCallingSource(savedInstanceState: Bundle?) {
        super.readCallingSource(savedInstanceState)
        // Read from the host activity's intent rather than the fragment arguments; as? yields null
        // when the extra is absent or of another type.
        callingSource = requireActivity().intent
            .getSerializableExtra("authentication_calling_source") as? AuthCallingSource
    }

    override fun onResume() {
        super.onResume()
        if (backedFromAccountPage) {
            val headerPresenterViewHolder = getRowViewHolder()
            // The flag is cleared after the selection moves, so later resumes leave the selection
            // alone.
            RowGridHelper.getGridView(headerPresenterViewHolder).setSelectedPosition(HomeTab.UPDATES.index)
            backedFromAccountPage = false
        }
    }

    companion object {
        @JvmField
        var selectedTabIndex: Int = 1

        @JvmStatic
        fun focusFirstRow(headerFragment: HeaderFragment, browseFragment: BrowseSupportFragment?, row: Fragment?) {
            // Does nothing without a browse fragment; otherwise selects header 0 with smooth
            // scrolling, then requests focus on the row's view if the row has one.
            if (browseFragment != null) {
                val headers: HeadersSupportFragment? = browseFragment.headersSupportFragment
                headers?.setSelectedPosition(0, true)

                if (row != null) {
                    row.view?.requestFocus()
                }
            }
        }
    }
}
