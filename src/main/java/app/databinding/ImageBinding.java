/*
 * Holds a single ImageView from the root layout; the 0 given to ViewDataBinding means it tracks no
 * observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {
    public final ImageView imageView;

    public ImageBinding(DataBindingComponent dataBindingComponent, View root, ImageView imageView) {
        super(dataBindingComponent, root, 0);
        this.imageView = imageView;
    }
}
