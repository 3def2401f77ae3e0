/*
 * The abstract base of the rating card's binding. It keeps four views as public final fields and
 * declares setTitle and setRating for subclasses to implement over the protected title and rating
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.zenvovel.store.utils.ui.RateCardView;

/**
 * Rating card: a title and a star bar bound from the variables title and rating, and a subtitle.
 */
public abstract class RatingBinding extends ViewDataBinding {
    public final AppCompatTextView rateCardSubtitle;
    public final AppCompatTextView rateCardTitle;
    public final RateCardView rateCardView;
    public final AppCompatRatingBar ratingBar;
    protected String title;
    /**
     * A boxed Float, so an unset rating is null rather than 0.
     */
    protected Float rating;

    protected RatingBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView rateCardSubtitle,
            AppCompatTextView rateCardTitle, RateCardView rateCardView, AppCompatRatingBar ratingBar) {
        // A local field count of zero means no observable fields are watched.
        super(bindingComponent, root, 0);
        this.rateCardSubtitle = rateCardSubtitle;
        this.rateCardTitle = rateCardTitle;
        this.rateCardView = rateCardView;
        this.ratingBar = ratingBar;
    }

    /**
     * Each subclass decides how a new title reaches the views.
     */
    public abstract void setTitle(String title);

    public abstract void setRating(Float rating);
}
