/*
 * Both methods return the same signed-in check from app.preferences.FeatureFlags.
 */
package prefs

/** The signed-in session, as this package names it (see app.preferences.FeatureFlags). */
object FeatureFlags {
    @JvmStatic
    fun isAuthenticated(): Boolean = app.preferences.FeatureFlags.isLoggedIn()
    @JvmStatic
    fun isEnabled(): Boolean = app.preferences.FeatureFlags.isLoggedIn()
}
