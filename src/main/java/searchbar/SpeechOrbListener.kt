/*
 * A single click toggles on the bar's recognizing flag, so the one orb both starts and stops
 * listening.
 */
package searchbar

import android.view.View
import ir.zenvovel.common.tab.CustomSearchBar

/** Click on the search bar's speech orb: starts voice search, or stops it while it listens. */
class SpeechOrbListener(private val searchBar: CustomSearchBar, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (searchBar.recognizing) {
            searchBar.stopVoiceSearch()
        } else {
            searchBar.startVoiceSearch()
        }
    }
}
