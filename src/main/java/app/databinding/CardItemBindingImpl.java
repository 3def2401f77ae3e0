/*
 * Concrete CardItemBinding that forwards its ten views to the parent constructor and tracks a
 * single dirty flag. invalidateAll marks the flag and schedules a rebind, and hasPendingBindings
 * reports it. When the rebind runs, executeBindings only clears the flag, so binding never changes
 * a view. Each access to the flag is guarded by synchronized(this).
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public final class CardItemBindingImpl extends CardItemBinding  {

    /**
     * Value 1 means a rebind is pending; 0 means bindings are up to date.
     */
    public long dirtyFlags;

    /**
     * Thirteen view ids paired with indices 1 to 13, for example R.id.left to 13. Because this is
     * a SparseIntArray, putting the same key twice would keep only the last index.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.constraintLayout, 1);
        VIEW_IDS.put(2131362598, 2);
        VIEW_IDS.put(R.id.availableClassesBarrier, 3);
        VIEW_IDS.put(R.id.regularClassesBarrier, 4);
        VIEW_IDS.put(2131362509, 5);
        VIEW_IDS.put(R.id.imageBarrier, 6);
        VIEW_IDS.put(R.id.imageView3, 7);
        VIEW_IDS.put(R.id.numericBarrier, 8);
        VIEW_IDS.put(R.id.date, 9);
        VIEW_IDS.put(R.id.time, 10);
            VIEW_IDS.put(R.id.leftClasses, 11);
            VIEW_IDS.put(2131362806, 12);
            VIEW_IDS.put(R.id.left, 13);
    }


    public CardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root,
            ImageView imageView0, AppCompatImageButton imageButton0, CardView cardView0, AppCompatTextView textView0, AppCompatImageView imageView20, AppCompatImageView imageView30, AppCompatTextView textView20, AppCompatImageButton imageButton1, ImageView imageView40, ImageView imageView50) {
        // Names ending in 0 or 1 are only local parameter names; they reach the parent fields in
        // order.
        super(bindingComponent, root, imageView0, imageButton0, cardView0, textView0, imageView20, imageView30, textView20, imageButton1, imageView40, imageView50);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
