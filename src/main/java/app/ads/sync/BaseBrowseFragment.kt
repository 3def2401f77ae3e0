package app.ads.sync

import android.os.Bundle
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers

/**
 * Browse page of a tab: its rows, without a headers panel, come from [rowsAdapter]; view models come
 * from the app graph; subclasses set the item click listener.
 */
abstract class BaseBrowseFragment : BrowseSupportFragment() {

    val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        headersState = HEADERS_DISABLED
        adapter = rowsAdapter
        setOnItemClickListener()
    }

    abstract fun setOnItemClickListener()
}
