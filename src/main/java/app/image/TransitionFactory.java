/*
 * Contract that picks the Transition to use for an image request.
 */
package app.image;

import app.request.ImageRequest;

public interface TransitionFactory {

    Transition create(ImageRequest request);
}
