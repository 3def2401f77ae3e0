package app.support

import java.util.Locale

/** The supported locale the app runs in: the default locale's language, else English. */
fun currentSupportedLocale(): SupportedLocale =
    SupportedLocale.values().firstOrNull { it.locale == Locale.getDefault().language } ?: SupportedLocale.ENGLISH
