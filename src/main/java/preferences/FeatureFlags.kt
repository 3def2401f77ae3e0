package preferences

/** The signed-in session, as this package names it (see app.preferences.FeatureFlags). */
object FeatureFlags {
    @JvmStatic
    fun isLoggedIn(): Boolean = app.preferences.FeatureFlags.isLoggedIn()
}
