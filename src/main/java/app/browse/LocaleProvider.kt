package app.browse

import android.content.Context

/** The store's region as the backend's package lookups receive it. */
class LocaleProvider {
    /** The country of the device's first locale (ISO 3166 code, may be empty). */
    fun getStoreCountryCode(context: Context): String = context.resources.configuration.locales[0].country

    companion object {
        val sharedFactory = LocaleProvider()
    }
}
