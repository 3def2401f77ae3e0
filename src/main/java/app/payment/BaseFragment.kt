/*
 * Sends every view model lookup of its subclasses through CommonHelpers.fragmentFactory, which
 * gets the default factory the fragment would otherwise use.
 */
package app.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers

/** Base of the payment fragments whose view models come from the app graph. */
abstract class BaseFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)
}
