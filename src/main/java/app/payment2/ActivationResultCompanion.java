package app.payment2;

/** The companion of {@link ActivationResult} (its static side); it holds no members. */
public final class ActivationResultCompanion {
}
