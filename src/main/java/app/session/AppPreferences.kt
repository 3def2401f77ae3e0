/*
 * The Lazy builds the SharedPreferences from PreferencesProvider(4) on its first value read and
 * returns that same instance afterwards.
 */
package app.session

import android.content.SharedPreferences
import app.installer.PreferencesProvider

/** The authentication preferences (onboarding seen, public phone number): one holder, which prefs.Global and preferences.AppPreferences hand out too. */
object AppPreferences {
    @JvmStatic
    val preferences: Lazy<SharedPreferences> = lazy { PreferencesProvider(4).invoke() as SharedPreferences }
}
