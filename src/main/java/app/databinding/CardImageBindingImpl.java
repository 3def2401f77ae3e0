/*
 * Concrete image-card binding: it maps the inflated tree into eight slots, hands five of them to
 * the base class as its fields and keeps the rest as locals. With no bound expressions, its dirty
 * flag only records that a pass is due; executeBindings clears it and hasPendingBindings reads it.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class CardImageBindingImpl extends CardImageBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.card_content, 1);
        VIEWS_WITH_IDS.put(R.id.image_frame, 2);
        VIEWS_WITH_IDS.put(R.id.image_view, 3);
        VIEWS_WITH_IDS.put(R.id.text_panel, 4);
        VIEWS_WITH_IDS.put(R.id.caption_text, 5);
        // The view with this raw resource id takes slot 6, which the constructor passes on as
        // imageFrame.
        VIEWS_WITH_IDS.put(2131361968, 6);
        VIEWS_WITH_IDS.put(R.id.bottom_barrier, 7);
    }

    public long mDirtyFlags = -1L;

    public CardImageBindingImpl(View view) {
        // Eight slots: the root at 0 plus the seven table entries.
        this(null, view, ViewDataBinding.mapBindings(view, 8, null, VIEWS_WITH_IDS));
    }

    private CardImageBindingImpl(DataBindingComponent b, View view, Object[] bindings) {
        // Slot order differs from field order: slot 2 becomes cardView, 3 imageView, 6 imageFrame,
        // 5 captionText and 4 subtitleText; changing table entries changes which view each field
        // gets.
        super(b, view, (CardView) bindings[2], (AppCompatImageView) bindings[3], (FrameLayout) bindings[6], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4]);
        // mapped views without a field of their own
        ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
        View bottomBarrier = (View) bindings[7];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
