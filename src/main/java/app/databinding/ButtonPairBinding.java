/*
 * Keeps final references to two buttons and two text views of a layout, all set in the constructor
 * in argument order. The static inflate builds an instance from the fragment_show_result layout
 * without a parent, so the caller has to attach its root.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class ButtonPairBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatButton button2;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatTextView textView2;

    public ButtonPairBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, AppCompatButton button,
            AppCompatButton button2, AppCompatTextView textView, AppCompatTextView textView2) {
        // Passes 0 local fields, so nothing observable is watched.
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.button2 = button2;
        this.textView = textView;
        this.textView2 = textView2;
    }

    public static ButtonPairBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.fragment_show_result, null, false, null);
    }
}
