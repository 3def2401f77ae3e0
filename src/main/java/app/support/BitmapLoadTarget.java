/*
 * A Glide target that hands each loaded bitmap to a callback, ignoring the transition.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;

public final class BitmapLoadTarget extends CustomTarget<Bitmap> {

    public final Function1<Object, Object> callback;

    public BitmapLoadTarget(Function1<Object, Object> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        Bitmap bitmapVal = bitmap;
        callback.invoke(bitmapVal);
    }

    /**
     * Clearing the load does nothing here: the drawable passed in is ignored and the callback is
     * not told, so it must not rely on hearing about a cleared load.
     */
    @Override
    public final void onLoadCleared(Drawable errorDrawable) {
    }
}
