/*
 * Holds final references to two text views, each set once from the constructor argument in the
 * same position. Both share a type, so swapping the arguments compiles without any error.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class TwoTextBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatTextView textView2;

    public TwoTextBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, AppCompatTextView textView,
             AppCompatTextView textView2) {
        super(_bindingComponent, _root, 0);
        this.textView = textView;
        this.textView2 = textView2;
    }
}
