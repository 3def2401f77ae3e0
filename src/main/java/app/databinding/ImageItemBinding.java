/*
 * Typed base holding one image view, with a factory that inflates a fixed layout through the data
 * binding library.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageItemBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;

    public ImageItemBinding(DataBindingComponent bindingComponent, View root,
                               AppCompatImageView imageView) {
        super(bindingComponent, root, viewIndex);

        this.imageView = imageView;
    }

    public static final int viewIndex = 0;

    public static ImageItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root to a view
        // tree itself. The result is cast to ImageItemBinding, which throws if that layout binds
        // to another class.
        return inflateInternal(inflater, R.layout.payment_fragments_empty_state, null, false, null);
    }
}
