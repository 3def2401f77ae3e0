/*
 * Typed base pairing an icon view with a label view, for subclasses such as IconTextBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLabelBinding extends ViewDataBinding {
    public final AppCompatImageView iconView;
    public final AppCompatTextView labelView;

    public ImageLabelBinding(DataBindingComponent bindingComponent, View root,
                                AppCompatImageView iconView, AppCompatTextView labelView) {
        // No local fields are observed; both views are stored as given.
        super(bindingComponent, root, 0);

        this.iconView = iconView;
        this.labelView = labelView;
    }
}
