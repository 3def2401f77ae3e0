package preferences

import android.content.SharedPreferences
import app.installer.PreferencesProvider

/**
 * The preferences the splash reads: the authentication preferences, where sign-in records that its
 * onboarding was seen.
 */
object AppPreferences {
    @JvmStatic
    val defaultPreferences: Lazy<SharedPreferences> = lazy { PreferencesProvider(4).invoke() as SharedPreferences }
}
