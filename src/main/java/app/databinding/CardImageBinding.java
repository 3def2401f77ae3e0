/*
 * Abstract binding for an image card: a card view, an image inside a frame, and caption and
 * subtitle text views, each set once in the constructor; CardImageBindingImpl supplies them from
 * its mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardImageBinding extends ViewDataBinding {

    public static final int NONE;
    public final CardView cardView;
    public final AppCompatImageView imageView;
    public final FrameLayout imageFrame;
    public final AppCompatTextView captionText;
    public final AppCompatTextView subtitleText;

    static {
        NONE = 0;
    }

    public CardImageBinding(DataBindingComponent bindingComponent, View view, CardView cardView, AppCompatImageView imageView, FrameLayout imageFrame, AppCompatTextView captionText, AppCompatTextView subtitleText) {
        // No observable local fields, so the base class watches no data objects for this layout.
        super(bindingComponent, view, 0);
        this.cardView = cardView;
        this.imageView = imageView;
        this.imageFrame = imageFrame;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
    }
}
