package app.support;

/** The companion of {@link ProfileType} (its static side); it holds no members. */
public final class ProfileTypeCompanion {
}
