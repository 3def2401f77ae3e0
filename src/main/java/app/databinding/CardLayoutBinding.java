/*
 * Builds a CardBinding from an inflated root. mapBindings fills a 7-slot array; slot 1 becomes the
 * card view and slots 2 to 6 are only cast. The card's tag and the root's tag are both cleared.
 * This binding is then stored on the root, and invalidateAll requests the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardLayoutBinding extends CardBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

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

    public CardLayoutBinding(View root) {
        // The id table covers only slots 2 to 6, so slot 1, the card, is not found by id, and its
        // tag is cleared below along with the root's. Slot 0 is the root, which must be a
        // ConstraintLayout or the cast below throws.
        this(root, mapBindings(root, 7, null, sViewsWithIds));
    }

    private CardLayoutBinding(View root, Object[] bindings) {
        super(null, root, (CardView) bindings[1]);

        // views that no field holds are still type-checked
        AppCompatTextView firstText = (AppCompatTextView) bindings[6];
        RelativeLayout relativeLayout = (RelativeLayout) bindings[4];
        ImageView imageView = (ImageView) bindings[3];
        AppCompatTextView secondText = (AppCompatTextView) bindings[5];
        View childView = (View) bindings[2];

        cardView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);

        // Runs last, so the flag ends at 1 with a rebind requested after all views and tags are in
        // place.
        invalidateAll();
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131362845, 2);
        sViewsWithIds.put(2131362401, 3);
        sViewsWithIds.put(2131362272, 4);
        sViewsWithIds.put(2131362814, 5);
        sViewsWithIds.put(2131362147, 6);
    }
}
