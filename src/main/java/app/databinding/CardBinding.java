/*
 * Typed base exposing one CardView, which subclasses find in their layout and hand in.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
    public final CardView cardView;

    public CardBinding(DataBindingComponent bindingComponent, View root, CardView cardView) {
        // No local fields are observed.
        super(bindingComponent, root, 0);

        this.cardView = cardView;
    }
}
