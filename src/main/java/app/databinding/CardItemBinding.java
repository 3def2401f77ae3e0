/*
 * Holds final references to ten views of a card layout: image views, image buttons, a card view
 * and text views. Each one is assigned in the constructor from the argument in the same position.
 * There is no inflate method, so instances come only through a subclass constructor such as
 * CardItemBindingImpl.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public abstract class CardItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final AppCompatImageButton imageButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatImageView imageView2;

    @NonNull
    public final AppCompatImageView imageView3;

    @NonNull
    public final AppCompatTextView textView2;

    @NonNull
    public final AppCompatImageButton imageButton2;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    /**
     * Arguments bind by position, and several share a type (three ImageView, two
     * AppCompatImageView, two text views, two image buttons). Swapping two of the same type
     * compiles but stores the wrong view in a field.
     */
    public CardItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            ImageView imageView, AppCompatImageButton imageButton, CardView cardView,
            AppCompatTextView textView, AppCompatImageView imageView2,
            AppCompatImageView imageView3, AppCompatTextView textView2,
            AppCompatImageButton imageButton2, ImageView imageView4, ImageView imageView5) {
        // 0 local fields, so no observable is watched.
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.imageButton = imageButton;
        this.cardView = cardView;
        this.textView = textView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.textView2 = textView2;
        this.imageButton2 = imageButton2;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
    }
}
