package app.transition;

/** The transition a load target is handed with its result. */
public interface ImageTransition {
}
