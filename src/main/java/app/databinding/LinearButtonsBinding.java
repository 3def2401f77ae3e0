/*
 * Holds final references to a LinearLayout, two buttons, an image view and three text views, each
 * set once in the constructor. A static inflate builds an instance from the fragment_sso_result
 * layout, taking the parent and the attach choice from the caller.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class LinearButtonsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatButton button2;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatTextView textView2;

    @NonNull
    public final AppCompatTextView textView3;

    /**
     * Arguments bind by position. The two buttons share a type, as do the three text views, so a
     * swap compiles yet mixes up the fields.
     */
    public LinearButtonsBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            LinearLayout linearLayout, AppCompatButton button, AppCompatButton button2,
            AppCompatImageView imageView, AppCompatTextView textView, AppCompatTextView textView2,
            AppCompatTextView textView3) {
        super(_bindingComponent, _root, 0);
        this.linearLayout = linearLayout;
        this.button = button;
        this.button2 = button2;
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the view
     * itself.
     */
    public static LinearButtonsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_sso_result, root, attachToRoot, null);
    }
}
