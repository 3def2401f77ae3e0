/*
 * Abstract binding for an icon beside a label, with a public target string that
 * ImageTextBindingImpl writes into the label when it executes bindings.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    public static final int NONE;
    /**
     * Mutable; a new value reaches the label only on the next executeBindings pass with a dirty
     * bit set.
     */
    public String target;
    public final AppCompatImageView iconView;
    public final AppCompatTextView labelText;

    static {
        NONE = 0;
    }

    public ImageTextBinding(DataBindingComponent bindingComponent, View view, AppCompatImageView iconView, AppCompatTextView labelText) {
        super(bindingComponent, view, 0);
        this.iconView = iconView;
        this.labelText = labelText;
    }
}
