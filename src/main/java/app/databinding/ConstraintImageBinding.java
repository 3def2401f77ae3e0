/*
 * Holds final references to a ConstraintLayout and an AppCompatImageView, both set once in the
 * constructor. It has no inflate method, so instances come from a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintImageBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final AppCompatImageView imageView;

    public ConstraintImageBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            ConstraintLayout constraintLayout, AppCompatImageView imageView) {
        // Zero local fields, so no observable is watched.
        super(_bindingComponent, _root, 0);
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
    }
}
