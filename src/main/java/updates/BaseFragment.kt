package updates

import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers

/** The updates tab's base: a leanback browse page whose view models come from the app's graph. */
abstract class BaseFragment : BrowseSupportFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)
}
