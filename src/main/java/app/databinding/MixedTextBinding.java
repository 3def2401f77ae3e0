/*
 * Holds final references to five text views, a ConstraintLayout, a ProgressBar and a button, each
 * set once in the constructor. A static inflate builds an instance from the
 * fragment_user_credit_status layout without a parent.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class MixedTextBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatTextView textView2;

    @NonNull
    public final AppCompatTextView textView3;

    @NonNull
    public final AppCompatTextView textView4;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final AppCompatTextView textView5;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatButton button;

    /**
     * Arguments bind by position. Five of them share the AppCompatTextView type, so swapping any
     * two compiles but attaches the wrong view to a field.
     */
    public MixedTextBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, AppCompatTextView textView,
            AppCompatTextView textView2, AppCompatTextView textView3, AppCompatTextView textView4,
            ConstraintLayout constraintLayout, AppCompatTextView textView5, ProgressBar progressBar,
            AppCompatButton button) {
        super(_bindingComponent, _root, 0);
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.constraintLayout = constraintLayout;
        this.textView5 = textView5;
        this.progressBar = progressBar;
        this.button = button;
    }

    /**
     * Null parent and attachToRoot false, so the returned root has no parent until the caller adds
     * it.
     */
    public static MixedTextBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.fragment_user_credit_status, null, false, null);
    }
}
