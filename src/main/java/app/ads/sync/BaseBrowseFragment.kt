/*
 * Sets up a leanback browse screen with one rows adapter, created with the fragment and handed to
 * the base in onCreate, and with the headers panel off. Focus goes to the rows once the activity
 * exists. Each subclass supplies its click handling through the abstract hook, which runs at the
 * end of onCreate.
 */
package app.ads.sync

import android.os.Bundle
import app.browse.HeaderBrowseFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers

/**
 * Browse page of a tab: its rows, without a headers panel, come from [rowsAdapter]; UP from them
 * leads back to the tabs (HeaderBrowseFragment); view models come from the app graph; subclasses set
 * the item click listener.
 */
abstract class BaseBrowseFragment : HeaderBrowseFragment() {

    /**
     * Created at construction, so a subclass can add rows before or after onCreate; this one
     * instance stays the browse adapter.
     */
    val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())

    /**
     * Every view model looked up through this fragment goes through CommonHelpers.fragmentFactory,
     * which also gets the base's own default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        headersState = HEADERS_DISABLED
        adapter = rowsAdapter
        // Called last, once rowsAdapter is the browse adapter, so the subclass's listener setup
        // can rely on it.
        setOnItemClickListener()
    }

    @Deprecated("as the base's")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Its rows hold no placeholders that wait for a load, so they take focus at once.
        blockDescendantFocus()
    }

    abstract fun setOnItemClickListener()
}
