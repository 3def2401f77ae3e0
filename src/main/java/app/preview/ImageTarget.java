/*
 * Image-load target that puts every drawable the loader delivers into one ImageView and passes the
 * drawable to an optional callback, but only on success.
 */
package app.preview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.callbacks.ValueCallback;
import app.image.LoadTarget;
import app.transition.ImageTransition;

public final class ImageTarget extends LoadTarget {
    public final ImageView imageView;
    public final ValueCallback callback;

    public ImageTarget(ImageView imageView, ValueCallback valueCallback) {
        this.imageView = imageView;
        this.callback = valueCallback;
    }

    @Override // LoadTarget
    public final void onLoadCleared(Drawable drawable) {
        // A null drawable clears the ImageView.
        this.imageView.setImageDrawable(drawable);
    }

    @Override // LoadTarget
    public final void onResourceReady(Object obj, ImageTransition transition) {
        // The loaded resource is cast to Drawable, so a resource of another type throws
        // ClassCastException here.
        Drawable drawable = (Drawable) obj;
        this.imageView.setImageDrawable(drawable);
        ValueCallback callback = this.callback;
        // The callback is optional, and the image is set before it runs, so the callback sees the
        // view already updated.
        if (callback != null) {
            callback.invoke(drawable);
        }
    }

    @Override // LoadTarget
    public final void onLoadFailed(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }
}
