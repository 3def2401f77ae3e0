/*
 * Forwards locale lookups to app.support and wraps a fragment's view-model factory through
 * CommonHelpers.
 */
package app.locale

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers
import app.support.SupportedLocale
import app.support.currentSupportedLocale

/** Locale lookups and the fragments' view-model factory, as this package names them. */
object LocaleProvider {
    /**
     * Declared nullable, though getCountryCode reads the same call without a null check.
     */
    @JvmStatic
    fun getSupportedLocale(): SupportedLocale? = currentSupportedLocale()

    /** The country of the current supported locale, e.g. "IR". */
    @JvmStatic
    fun getCountryCode(context: Context): String = currentSupportedLocale().country

    /**
     * The fragment and delegate go to CommonHelpers.fragmentFactory as they are.
     */
    @JvmStatic
    fun withLocale(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        CommonHelpers.fragmentFactory(fragment, delegate)
}
