/*
 * Typed base holding a button, an icon and three text views, plus a factory that inflates a fixed
 * layout. CardItemBinding2 is one subclass, filling these five from a mapped view tree.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextItemBinding extends ViewDataBinding {
    public final AppCompatButton button;
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView detailView;

    public ImageTextItemBinding(DataBindingComponent bindingComponent, View root,
                                   AppCompatButton button, AppCompatImageView iconView,
                                   AppCompatTextView titleView, AppCompatTextView subtitleView,
                                   AppCompatTextView detailView) {
        // viewIndex, which is 0, is passed as the base's local field count.
        super(bindingComponent, root, viewIndex);

        this.button = button;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

    public static final int viewIndex = 0;

    public static ImageTextItemBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the returned binding's root is detached. The result is
        // cast to ImageTextItemBinding, which throws if the layout's binding class is not a
        // subtype.
        return inflateInternal(inflater, R.layout.choose_product_info_layout, null, false, null);
    }
}
