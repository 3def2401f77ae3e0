package app.session

import android.content.SharedPreferences
import app.installer.PreferencesProvider

/** The authentication preferences (onboarding seen, public phone number): the file that prefs.Global and preferences.AppPreferences also open. */
object AppPreferences {
    @JvmStatic
    val preferences: Lazy<SharedPreferences> = lazy { PreferencesProvider(4).invoke() as SharedPreferences }
}
