package app.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import callback.ValueCallback;
import target.ImageTarget;
import transition.LoadTransition;

public final class BitmapLoadTarget extends ImageTarget {

    public final ValueCallback callback;

    public BitmapLoadTarget(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReady(Object bitmap, LoadTransition transition) {
        Bitmap bitmapVal = (Bitmap) bitmap;
        callback.invoke(bitmapVal);
    }

    @Override
    public final void onCleared(Drawable errorDrawable) {
    }
}
