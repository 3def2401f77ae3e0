package app.model

import app.support.SupportedLocale
import app.support.currentSupportedLocale

/** The current supported locale, as this package names it. */
object LocaleProvider {
    @JvmStatic
    fun currentLocale(): SupportedLocale = currentSupportedLocale()
}
