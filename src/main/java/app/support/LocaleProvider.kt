package app.support

/** The current supported locale, as this package names it. */
object LocaleProvider {
    @JvmStatic
    fun current(): SupportedLocale = currentSupportedLocale()
}
