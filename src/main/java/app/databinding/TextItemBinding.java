/*
 * Typed base holding a single text view, which subclasses such as CaptionItemBinding forward to
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding extends ViewDataBinding {
    public final TextView textView;

    public TextItemBinding(DataBindingComponent bindingComponent, View root,
                              TextView textView) {
        // viewIndex, which is 0, is the base's local field count.
        super(bindingComponent, root, viewIndex);

        this.textView = textView;
    }

    public static final int viewIndex = 0;
}
