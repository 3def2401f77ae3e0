package app.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The injected fragments' view-model factory, as this package names it (see CommonHelpers). */
object LocaleProvider {
    @JvmStatic
    fun wrapFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        CommonHelpers.fragmentFactory(fragment, delegate)
}
