package app.session

/** The signed-in session, as this package names it (see app.preferences.FeatureFlags). */
object FeatureFlags {
    @JvmStatic
    val sessionValue: String? get() = app.preferences.FeatureFlags.getSessionKey()
    @JvmStatic
    fun isLoggedIn(): Boolean = app.preferences.FeatureFlags.isLoggedIn()
}
