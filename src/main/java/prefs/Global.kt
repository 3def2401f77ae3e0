/*
 * Returns the session preferences' Lazy on every read without opening the file itself.
 */
package prefs

import android.content.SharedPreferences

/** The authentication preferences (onboarding seen, public phone number): the one holder of app.session.AppPreferences. */
object Global {
    @JvmStatic
    val preferences: Lazy<SharedPreferences> get() = app.session.AppPreferences.preferences
}
