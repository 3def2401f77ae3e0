/*
 * Builds a RatingItemBinding from an inflated root. mapBindings fills a 5-slot array; slots 1 to 3
 * become the three text views and slot 4 the rating bar. The constructor then clears the root's
 * tag, stores this binding on the root and calls invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ReviewItemBinding extends RatingItemBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The initializer runs before the constructor body, so the body's invalidateAll overwrites
     * this -1 with 1.
     */
    public long dirtyFlags = -1;

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }

        requestRebind();
    }

    public ReviewItemBinding(View root) {
        // Four id-mapped views plus the root at slot 0 gives 4 + 1 = 5 slots.
        this(root, mapBindings(root, 5, null, sViewsWithIds));
    }

    private ReviewItemBinding(View root, Object[] bindings) {
        super(null, root, (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3],
                (RatingBar) bindings[4]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);

        // Runs last, so the rebind is requested only after the views and the root tag are in
        // place.
        invalidateAll();
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131362522, 1);
        sViewsWithIds.put(2131362625, 2);
        sViewsWithIds.put(2131362627, 3);
        sViewsWithIds.put(2131362628, 4);
    }
}
