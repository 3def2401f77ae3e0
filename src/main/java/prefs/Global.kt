package prefs

import android.content.SharedPreferences
import app.installer.PreferencesProvider

/** The authentication preferences (onboarding seen, public phone number): the file that app.session.AppPreferences also opens. */
object Global {
    @JvmStatic
    val preferences: Lazy<SharedPreferences> = lazy { PreferencesProvider(4).invoke() as SharedPreferences }
}
