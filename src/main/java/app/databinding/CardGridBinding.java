/*
 * Abstract binding for a grid of cards: it holds three card containers and five text views, all
 * assigned once in the constructor and exposed as final fields for callers to fill in code.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardGridBinding extends ViewDataBinding {

    public static final int NONE;
    public final CardView headerLayout;
    public final CardView card1Layout;
    public final AppCompatTextView actionText;
    public final CardView card2Layout;
    public final AppCompatTextView statsText;
    public final AppCompatTextView metaText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView extraText;

    static {
        NONE = 0;
    }

    public CardGridBinding(DataBindingComponent bindingComponent, View view, CardView headerLayout, CardView card1Layout, AppCompatTextView actionText, CardView card2Layout, AppCompatTextView statsText, AppCompatTextView metaText, AppCompatTextView subtitleText, AppCompatTextView extraText) {
        // The 0 means no observable fields are tracked, so no data change triggers a rebind; these
        // views change only through their fields.
        super(bindingComponent, view, 0);
        this.headerLayout = headerLayout;
        this.card1Layout = card1Layout;
        this.actionText = actionText;
        this.card2Layout = card2Layout;
        this.statsText = statsText;
        this.metaText = metaText;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
    }
}
