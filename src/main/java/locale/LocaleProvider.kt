package locale

import android.content.Context
import app.support.SupportedLocale
import app.support.currentSupportedLocale

/** Locale lookups, as this package names them. */
object LocaleProvider {
    @JvmStatic
    fun currentLocale(): SupportedLocale = currentSupportedLocale()

    /** The language code of the current supported locale, e.g. "fa". */
    @JvmStatic
    fun getLocale(context: Context?): String = currentSupportedLocale().locale
}
