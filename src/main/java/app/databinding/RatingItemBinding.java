/*
 * Typed base holding three text views and a rating bar, set once by the constructor and exposed as
 * public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RatingItemBinding extends ViewDataBinding {
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView priceView;
    public final RatingBar ratingBar;

    public RatingItemBinding(DataBindingComponent bindingComponent, View root,
                                AppCompatTextView titleView, AppCompatTextView subtitleView,
                                AppCompatTextView priceView, RatingBar ratingBar) {
        // viewIndex, which is 0, is the base's local field count.
        super(bindingComponent, root, viewIndex);

        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.ratingBar = ratingBar;
    }

    public static final int viewIndex = 0;
}
