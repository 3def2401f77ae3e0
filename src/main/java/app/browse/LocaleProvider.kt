/*
 * Exposes the store country through a nested object, which Java reaches as the static field
 * sharedFactory.
 */
package app.browse

import android.content.Context
import app.support.currentSupportedLocale

/** The store's country, as this package names it. */
object LocaleProvider {
    @JvmField
    val sharedFactory = StoreCountry

    object StoreCountry {
        /** The country of the current supported locale, e.g. "IR". */
        fun getStoreCountryCode(context: Context): String = currentSupportedLocale().country
    }
}
