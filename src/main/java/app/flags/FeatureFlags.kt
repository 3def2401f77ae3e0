package app.flags

/** The signed-in session, as this package names it (see app.preferences.FeatureFlags). */
object FeatureFlags {
    @JvmStatic
    fun isReportEnabled(): Boolean = app.preferences.FeatureFlags.isLoggedIn()
}
