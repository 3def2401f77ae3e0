/*
 * Builds an ImageTextItemBinding directly from an inflated root view. The public constructor walks
 * the tree with mapBindings into a 14-slot array placed by the static id table. The private
 * constructor takes slots 10, 7, 8, 9 and 2 as the button, the icon and the three text views. It
 * then clears the root's tag, stores this binding on the root and calls invalidateAll, so a new
 * instance starts with the flag at 1 and a rebind requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardItemBinding2 extends ImageTextItemBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The -1 is assigned after the super call returns and before the constructor body runs, and
     * the body's invalidateAll then overwrites it with 1.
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

    public CardItemBinding2(View root) {
        // The array length is the highest mapped index plus one, 13 + 1 = 14, with slot 0 holding
        // the root.
        this(root, mapBindings(root, 14, null, sViewsWithIds));
    }

    private CardItemBinding2(View root, Object[] bindings) {
        super(null, root, (AppCompatButton) bindings[10],
                (AppCompatImageView) bindings[7],
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[2]);

        // views that no field holds are still type-checked
        TextView textView = (TextView) bindings[12];
        // If a view is absent, its slot is null and the cast passes, but a view of another type
        // throws ClassCastException here, during construction.
        ConstraintLayout firstLayout = (ConstraintLayout) bindings[11];
        CardView firstCard = (CardView) bindings[3];
        ConstraintLayout secondLayout = (ConstraintLayout) bindings[4];
        CardView secondCard = (CardView) bindings[6];
        AppCompatTextView firstText = (AppCompatTextView) bindings[1];
        ConstraintLayout thirdLayout = (ConstraintLayout) bindings[5];
        AppCompatImageView imageView = (AppCompatImageView) bindings[13];

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Stores this binding on the root view once the root's own tag has been cleared.
        setRootTag(root);

        invalidateAll();
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131362022, 1);
        sViewsWithIds.put(2131362025, 2);
        sViewsWithIds.put(2131362017, 3);
        sViewsWithIds.put(2131362019, 4);
        sViewsWithIds.put(2131362026, 5);
        sViewsWithIds.put(2131362021, 6);
        sViewsWithIds.put(2131362020, 7);
        sViewsWithIds.put(2131362023, 8);
        sViewsWithIds.put(2131362024, 9);
        sViewsWithIds.put(2131362018, 10);
        sViewsWithIds.put(2131362016, 11);
        sViewsWithIds.put(2131362015, 12);
        sViewsWithIds.put(2131362252, 13);
    }
}
