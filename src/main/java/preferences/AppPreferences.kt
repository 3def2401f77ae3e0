package preferences

import android.content.SharedPreferences
import app.installer.PreferencesProvider

/** The authentication preferences, where the splash reads whether the onboarding was seen: the file that prefs.Global writes. */
object AppPreferences {
    @JvmStatic
    val defaultPreferences: Lazy<SharedPreferences> = lazy { PreferencesProvider(4).invoke() as SharedPreferences }
}
