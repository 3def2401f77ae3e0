package storage

/** The signed-in session, as this package names it (see app.preferences.FeatureFlags). */
object FeatureFlags {
    @JvmStatic
    val profileTypeOverride: Int? get() = app.preferences.FeatureFlags.profileType
    @JvmStatic
    fun isLoggedIn(): Boolean = app.preferences.FeatureFlags.isLoggedIn()
}
