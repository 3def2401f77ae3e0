/*
 * Holds a card and six text views that a concrete binding supplies once through the constructor.
 * Callers reach the views directly through these final fields and set their content themselves.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Transaction card: the root card and six text views; no variables are bound.
 */
public abstract class CardDetailsBinding extends ViewDataBinding {
    /**
     * The layout's root card, given separately from root, the top view passed to ViewDataBinding.
     */
    public final CardView rootCard;
    public final AppCompatTextView textView;
    public final AppCompatTextView textView2;
    public final AppCompatTextView textView3;
    public final AppCompatTextView textView4;
    public final AppCompatTextView textView5;
    public final AppCompatTextView textView6;

    protected CardDetailsBinding(DataBindingComponent bindingComponent, View root, CardView rootCard,
            AppCompatTextView textView, AppCompatTextView textView2, AppCompatTextView textView3,
            AppCompatTextView textView4, AppCompatTextView textView5, AppCompatTextView textView6) {
        // A local field count of zero means no observable fields are tracked, so the views change
        // only when callers set them.
        super(bindingComponent, root, 0);
        this.rootCard = rootCard;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
    }
}
