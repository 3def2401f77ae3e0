/*
 * Gives the leanback grid screens the same view model path: CommonHelpers.fragmentFactory gets the
 * fragment and the factory that VerticalGridSupportFragment would otherwise supply.
 */
package app.payment

import androidx.leanback.app.VerticalGridSupportFragment
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers

/** Base of the payment grid screens: a leanback vertical grid whose view models come from the app graph. */
abstract class BaseGridFragment : VerticalGridSupportFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)
}
