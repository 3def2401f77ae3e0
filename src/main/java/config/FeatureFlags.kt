package config

/** The signed-in session, as this package names it (see app.preferences.FeatureFlags). */
object FeatureFlags {
    @JvmStatic
    fun isEnabled(): Boolean = app.preferences.FeatureFlags.isLoggedIn()
}
