/*
 * Holds the user preferences behind a lazy value and forwards requests for the payment preferences
 * to the app-wide holder.
 */
package prefs

import android.content.SharedPreferences
import app.installer.PreferencesProvider

/** The user's preferences (user_shared_preferences), opened on first use. */
object AppPreferences {
    /**
     * Kotlin's lazy is synchronized by default, so the first read creates the preferences exactly
     * once, even across threads.
     */
    val preferences: Lazy<SharedPreferences> = lazy { PreferencesProvider(2).invoke() as SharedPreferences }

    val userSharedPreferences: SharedPreferences get() = preferences.value

    /** The payment preferences (see app.preferences.AppPreferences). */
    @JvmStatic
    fun get(): SharedPreferences = app.preferences.AppPreferences.preferences()
}
