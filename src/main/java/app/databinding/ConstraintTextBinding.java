/*
 * Keeps final references to two text views, an image view and a ConstraintLayout, all set in the
 * constructor. A static inflate builds an instance from voucher_right_container.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintTextBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatTextView textView2;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Arguments bind by position. textView and textView2 share a type, so swapping them compiles
     * but mixes up the fields.
     */
    public ConstraintTextBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            AppCompatTextView textView, AppCompatTextView textView2,
            AppCompatImageView imageView, ConstraintLayout constraintLayout) {
        super(_bindingComponent, _root, 0);
        this.textView = textView;
        this.textView2 = textView2;
        this.imageView = imageView;
        this.constraintLayout = constraintLayout;
    }

    /**
     * Passes a null parent and attachToRoot false, so the returned root has no parent until the
     * caller adds it.
     */
    public static ConstraintTextBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.voucher_right_container, null, false, null);
    }
}
