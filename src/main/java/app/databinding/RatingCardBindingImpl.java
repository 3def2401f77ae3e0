/*
 * Binds two variables, a title and a Float rating, to a rate card view and a rating bar; the
 * setters record a dirty bit and request a rebind, and executeBindings applies only the values
 * whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import ir.zenvovel.store.utils.ui.RateCardView;

import app.loader.ImageLoader;
import androidx.databinding.DataBindingComponent;

public final class RatingCardBindingImpl extends RatingBinding {
    public static final SparseIntArray viewIdMap ;
    /**
     * Bit 1 marks the title, bit 2 the rating and bit 4 a full invalidation.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131362623, 3);
    }

    public RatingCardBindingImpl(DataBindingComponent dataBindingComponent, View root, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, RateCardView rateCardView, AppCompatRatingBar appCompatRatingBar) {
        super(dataBindingComponent, root, appCompatTextView, appCompatTextView2, rateCardView, appCompatRatingBar);
    }

    @Override // binding.ViewDataBinding
    public final void executeBindings() {
        long flag;
        synchronized (this) {
            // Snapshot and reset under the lock, so a setter that runs during the pass sets a bit
            // for the next pass instead of being lost.
            flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Float data = this.rating;
        String title = this.title;
        float ratingData = 0.0f;
        // Mask 5 is title or invalidate, mask 6 rating or invalidate: after setTitle alone the
        // flags are 1, so 1 & 5 = 1 applies the title and 1 & 6 = 0 leaves the bar alone.
        long dirtyFlags = 5 & flag;
        long flag2 = flag & 6;
        // A null rating leaves ratingData at 0.0f, so the bar is reset to zero.
        if (flag2 != 0 && data != null) {
            ratingData = data;
        }
        if (dirtyFlags != 0) {
            ImageLoader.setTitle(this.rateCardView, title);
        }
        if (flag2 != 0) {
            RatingBar bar = this.ratingBar;
            // Skips setRating when the bar already shows the value.
            if (bar.getRating() != ratingData) {
                bar.setRating(ratingData);
            }
        }
    }

    @Override // binding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // binding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // app.databinding.RatingBinding
    public final void setTitle(String str) {
        this.title = str;
        synchronized (this) {
            // OR keeps bits already pending, so setting title and rating before one pass applies
            // both.
            this.dirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

    @Override // app.databinding.RatingBinding
    public final void setRating(Float f) {
        this.rating = f;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyChange();
        requestRebind();
    }
}
