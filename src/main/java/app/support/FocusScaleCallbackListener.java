/*
 * Scales the stored view by the two stored values while it has focus and back to 1 when focus is
 * lost, then reports the new focus state to an optional callback.
 */
package app.support;

import android.view.View;

import callback.ValueCallback;
import views.Logger2;

public final class FocusScaleCallbackListener implements View.OnFocusChangeListener {
    public final ValueCallback callback;
    public final float pivotX;
    public final float pivotY;
    public final View view;


    public FocusScaleCallbackListener(View view, float pivotX, float pivotY, ValueCallback callback) {
        this.view = view;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.callback = callback;
    }


    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            // The stored view is scaled, not the view argument, so the listener may drive a view
            // other than the one it is attached to.
            Logger2.scale(this.view, this.pivotX, this.pivotY);
        } else {
            Logger2.scale(this.view, 1.0f, 1.0f);
        }
        ValueCallback callback = this.callback;
        // A null callback is allowed; only the scaling happens.
        if (callback != null) {
            callback.invoke(z);
        }
    }
}
