package app.request;

/** A request of the image loader, for which a transition factory picks a transition. */
public interface ImageRequest {
}
