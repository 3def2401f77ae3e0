/*
 * Subclasses get their view models through a factory that wraps the default one, and descendant
 * focus is blocked right after the base's activity-created setup.
 */
package updates

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.browse.HeaderBrowseFragment
import app.common.CommonHelpers

/**
 * The updates tab's base: a tab page like the collection pages (HeaderBrowseFragment: no headers
 * panel, UP from the rows leads to the tabs), whose view models come from the app's graph.
 */
abstract class BaseFragment : HeaderBrowseFragment() {
    /**
     * A getter, so every read wraps whatever default factory exists at that moment.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)

    @Deprecated("as the base's")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Its rows hold no placeholders that wait for a load, so they take focus at once.
        blockDescendantFocus()
    }
}
