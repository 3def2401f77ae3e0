/*
 * Gives Java callers static access to the app's supported locale and a check that another
 * package's signing certificate matches this app's.
 */
package locale

import android.content.Context
import android.content.pm.PackageManager
import app.support.SupportedLocale
import app.support.currentSupportedLocale

/** Locale lookups and the store package check, as this package names them. */
object LocaleProvider {
    /**
     * The full supported-locale value; getLocale below reduces it to its language code.
     */
    @JvmStatic
    fun currentLocale(): SupportedLocale = currentSupportedLocale()

    /** The language code of the current supported locale, e.g. "fa". */
    @JvmStatic
    fun getLocale(context: Context?): String = currentSupportedLocale().locale

    /** Whether [packageName] is installed and signed with the same certificate as this app. */
    @JvmStatic
    fun verifyPackage(context: Context, packageName: String): Boolean =
        context.packageManager.checkSignatures(context.packageName, packageName) == PackageManager.SIGNATURE_MATCH
}
