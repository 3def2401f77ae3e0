/*
 * Receives an image load's outcome: the drawable to show when the load is cleared or fails, or the
 * loaded resource together with the transition that shows it.
 */
package app.image;

import android.graphics.drawable.Drawable;

import app.transition.ImageTransition;

/** Where the image loader puts a request's outcome: the result, the failure drawable or none. */
public abstract class LoadTarget {
    public abstract void onLoadCleared(Drawable drawable);

    public abstract void onResourceReady(Object resource, ImageTransition transition);

    public abstract void onLoadFailed(Drawable drawable);
}
