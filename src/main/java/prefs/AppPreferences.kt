package prefs

import android.content.SharedPreferences
import app.installer.PreferencesProvider

/** The user's preferences (user_shared_preferences), opened on first use. */
object AppPreferences {
    val preferences: Lazy<SharedPreferences> = lazy { PreferencesProvider(2).invoke() as SharedPreferences }
}
