/*
 * Scales the stored view by the two stored values on focus and returns both factors to 1 when
 * focus is lost.
 */
package app.support;

import android.view.View;

import views.Logger2;

public final class FocusScaleListener implements View.OnFocusChangeListener {

    public final View view;
    public final float pivotX;
    public final float pivotY;

    public FocusScaleListener(View view, float pivotX, float pivotY) {
        this.view = view;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * The v argument is ignored; the view given to the constructor is the one scaled.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocused) {
        if (hasFocused) {
            Logger2.scale(this.view, this.pivotX, this.pivotY);
        } else {
            Logger2.scale(this.view, 1.0F, 1.0F);
        }
    }
}
