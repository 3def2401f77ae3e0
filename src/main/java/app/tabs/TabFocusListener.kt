/*
 * Reacts to focus changes. Modes 0 and 1 drive a CustomSearchBar's keyboard, voice search and
 * focus look; any other mode treats the view as a HeaderView tab of a HeaderFragment. On a tab
 * change, switchTab builds one fragment transaction with slide animations. It either adds a new
 * tab fragment tagged with its index or shows the one already added under that tag, then hands the
 * transaction to ShowTabCoroutine on the view lifecycle scope. It finally logs a store_tab_changed
 * event with the previous and next locations. HeaderFragment.selectedTabIndex is shared state,
 * both read and written here.
 */
package app.tabs

import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import android.view.View.OnFocusChangeListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.ads.sync.SearchFragment
import app.analytics.Logger2
import app.browse.CollectionBrowseFragment
import app.dispatch.MultiTypeCallback
import app.channel.details.HomeTab
import app.channel.details.ShowTabCoroutine
import analytics.AnalyticsProvider
import app.preview.HeaderView
import app.ui.updates.UpdateFragment
import com.bumptech.glide.e_2
import ir.zenvovel.common.tab.CustomSearchBar
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import java.util.HashMap
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Focus listener shared by the search bar (modes 0 and 1) and the header tabs (any other mode).
 */
class TabFocusListener(val target: Any?, val mode: Int) : OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                val searchBar = target as CustomSearchBar
                if (!hasFocus) {
                    searchBar.hideKeyboard()
                }
                searchBar.updateFocusState(hasFocus)
            }
            1 -> {
                val searchBar = target as CustomSearchBar
                if (hasFocus) {
                    searchBar.hideKeyboard()
                    // Voice search starts on focus only when a focus request is pending. The flag
                    // is cleared so that the next focus gain does not start it again.
                    if (searchBar.isFocusRequested) {
                        searchBar.startVoiceSearch()
                        searchBar.isFocusRequested = false
                    }
                } else {
                    // Losing focus always stops voice search, whether or not a request was
                    // pending.
                    searchBar.stopVoiceSearch()
                }
                searchBar.updateFocusState(hasFocus)
            }
            else -> {
                if (hasFocus) {
                    val nexTab = (v as HeaderView).getIndex()
                    val currentTab = HeaderFragment.selectedTabIndex
                    if (nexTab != currentTab) {
                        // Moving up by one index (current 2, next 3) switches with forward false.
                        // Moving down by one or two (current 4, next 3 or 2) switches with forward
                        // true. Any other jump, such as 0 to 3, skips switchTab, yet the selected
                        // index below is still updated.
                        if (currentTab == nexTab - 1) {
                            switchTab(
                                previousTabIndex = currentTab,
                                newTabIndex = nexTab,
                                forward = false
                            )
                        } else if (currentTab == nexTab + 1 || currentTab == nexTab + 2) {
                            switchTab(
                                previousTabIndex = currentTab,
                                newTabIndex = nexTab,
                                forward = true
                            )
                        }
                        HeaderFragment.selectedTabIndex = nexTab
                    }
                }
            }
        }
    }

    /** Shows the fragment of the newly focused tab and reports the tab change. */
    fun switchTab(previousTabIndex: Int, newTabIndex: Int, forward: Boolean) {
        // In this mode, target must be the HeaderFragment, or the cast fails.
        val headerFragment = target as HeaderFragment
        val fragmentManager = headerFragment.activity?.supportFragmentManager
        val fragmentTransaction: FragmentTransaction? =
            if (fragmentManager != null) fragmentManager.beginTransaction() else null
        if (fragmentTransaction != null) {
            // The four animations are set only when a transaction could be created; with no
            // fragment manager the switch still runs and logs analytics.
            if (forward) {
                // When forward is true, the new tab slides in from the right and the old one
                // slides out to the left. Otherwise the reverse pair is used. Neither case sets
                // pop animations.
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0)
            } else {
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0)
            }
        }
        // current tab
        var currentTabFragment: Fragment?
        var newTabFragment: Fragment? = null

        // Tab fragments are tagged with their index string, so a tab that was added once is found
        // here later and is only shown again.
        if (headerFragment.parentFragmentManager.findFragmentByTag(newTabIndex.toString()) == null) {
            val bundle = Bundle()
            when (newTabIndex) {
                HomeTab.SEARCH.index -> {
                    // construct new search browse-fragment
                    Timber.d("TAB SEARCH")
                    val searchFragment = SearchFragment()
                    newTabFragment = searchFragment
                    // default search collection
                    bundle.putInt("COLLECTION_ID", 42)
                    val rootView = headerFragment.view
                    // This expects the header view to hold R.id.search_bar as a CustomSearchBar.
                    val searchBar = rootView?.findViewById<View>(R.id.search_bar) as CustomSearchBar
                    searchBar.setSearchBarListener(searchFragment)
                    if (SpeechRecognizer.isRecognitionAvailable(headerFragment.requireActivity())) {
                        searchBar.setPermissionListener(MultiTypeCallback(headerFragment, 4))
                        // One speech recognizer is kept on the header fragment. It is created and
                        // attached to the bar only the first time; later search tabs do not call
                        // setSpeechRecognizer again.
                        if (headerFragment.speechRecognizer == null) {
                            headerFragment.speechRecognizer =
                                SpeechRecognizer.createSpeechRecognizer(
                                    headerFragment.requireContext(),
                                )
                            searchBar.setSpeechRecognizer(headerFragment.speechRecognizer)
                        }
                        searchBar.findViewById<View>(R.id.lb_search_bar_speech_orb)!!
                            .setVisibility(View.VISIBLE)
                    } else {
                        // Without recognition support, the speech orb is hidden and the bar gets
                        // no recognizer.
                        searchBar.findViewById<View>(R.id.lb_search_bar_speech_orb)!!
                            .setVisibility(View.GONE)
                        searchBar.setSpeechRecognizer(null)
                    }
                }
                // The when tests its branches in order, so an index equal to SEARCH.index counts
                // as search even if it is also one of the last two positions. The last tab shows
                // UpdateFragment.
                headerFragment.tabCount - 1 -> {
                    // last item
                    Timber.d("Last TAB")
                    newTabFragment = UpdateFragment()
                }
                headerFragment.tabCount - 2 -> {
                    Timber.d("TAB %d", newTabIndex)
                    newTabFragment = CollectionBrowseFragment()
                    // tabsIdsInServer is offset by one from the tab index, so tab 3 reads
                    // tabsIdsInServer[2].
                    bundle.putInt(
                        "COLLECTION_ID",
                        headerFragment.tabsIdsInServer[newTabIndex - 1],
                    )
                }
                HomeTab.PROFILE.index -> {
                    // The profile tab adds no fragment, but the transaction and analytics below
                    // still run.
                    newTabFragment = null
                }
                else -> {
                    newTabFragment = CollectionBrowseFragment()
                    bundle.putInt(
                        "COLLECTION_ID",
                        headerFragment.tabsIdsInServer[newTabIndex - 1],
                    )
                }
            }
            // caring for header focus
            bundle.putBoolean("HEADER_FOCUS", true)
            newTabFragment?.setArguments(bundle)

            // add the new tab fragment
            if (newTabFragment != null && fragmentTransaction != null) {
                fragmentTransaction.add(
                    R.id.collection_fragment,
                    newTabFragment,
                    newTabIndex.toString(),
                )
            }
        } else {
            // An existing tab fragment is looked up again under its tag in the same parent
            // fragment manager and shown in the transaction.
            val currentFragment_childFragmentManager: FragmentManager? = headerFragment.parentFragmentManager
            if (currentFragment_childFragmentManager != null) {
                currentTabFragment = currentFragment_childFragmentManager
                    .findFragmentByTag(newTabIndex.toString())
                // restore the tabs
                if (currentTabFragment != null && fragmentTransaction != null) {
                    fragmentTransaction.show(currentTabFragment)
                }
            }
        }

        // The transaction is not committed in this method. It goes, possibly null, to
        // ShowTabCoroutine together with both indices.
        headerFragment.viewLifecycleOwner.lifecycleScope.launch(
            block = ShowTabCoroutine(
                headerFragment,
                previousTabIndex,
                fragmentTransaction,
                newTabIndex,
            ),
        )

        // ------------------------------- analytics event ------------------------
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        val bundle = Bundle()
        // prev loc.(just for header tabs!)
        val currentContext = headerFragment.context
        // Locations come from e_2.l for each tab index and are null when the header has no
        // context. The same values go into both the map and the bundle passed to Logger2.
        val currentLocation =
            if (currentContext != null) e_2.l(
                currentContext,
                previousTabIndex,
            ) else null
        map.put("current_loc", currentLocation)
        bundle.putString("current_loc", currentLocation)
        // next loc.(just for header tabs!)
        val nextContext = headerFragment.context
        val nextLocation = if (nextContext != null) e_2.l(
            nextContext,
            newTabIndex,
        ) else null
        map.put("next_loc", nextLocation)
        bundle.putString("next_loc", nextLocation)

        Logger2.logEvent(AnalyticsProvider.firebaseAnalytics(), "store_tab_changed", map, bundle)
    }
}
