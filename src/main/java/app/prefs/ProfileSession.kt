/*
 * Another name in this package for the session's profile type.
 */
package app.prefs

/** The signed-in user's profile type, as this package names it (see app.preferences.FeatureFlags). */
object ProfileSession {
    /**
     * It reads the same stored value as FeatureFlags.profileTypeOverride.
     */
    @JvmStatic
    val profileType: Int? get() = app.preferences.FeatureFlags.profileType
}
