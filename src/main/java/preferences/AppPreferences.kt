/*
 * Exposes two preference stores under this package: the session preferences, opened lazily, and
 * the payment preferences, fetched again on each call.
 */
package preferences

import android.content.SharedPreferences

/** The authentication preferences, where the splash reads whether the onboarding was seen: the one holder of app.session.AppPreferences. */
object AppPreferences {
    /**
     * Returns the Lazy itself, so the caller decides when the file is opened.
     */
    @JvmStatic
    val defaultPreferences: Lazy<SharedPreferences> get() = app.session.AppPreferences.preferences

    /** The payment preferences (see app.preferences.AppPreferences). */
    @JvmStatic
    fun sharedPreferences(): SharedPreferences = app.preferences.AppPreferences.preferences()
}
