/*
 * Holds a CardView and its title text view for a card title layout; the 0 passed to
 * ViewDataBinding means no observable local fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardTitleBinding extends ViewDataBinding {
    public final CardView cardView;
    public final AppCompatTextView cardTitleText;

    public CardTitleBinding(DataBindingComponent dataBindingComponent, View view, CardView cardView, AppCompatTextView appCompatTextView) {
        super(dataBindingComponent, view, 0);
        this.cardView = cardView;
        this.cardTitleText = appCompatTextView;
    }
}
