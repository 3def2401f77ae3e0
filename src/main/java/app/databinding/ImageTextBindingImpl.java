/*
 * Concrete icon-and-label binding whose one bound expression copies the target string into the
 * label text. invalidateAll sets dirty bit 2 and schedules a pass, and the u and R helpers let
 * callers notify observers and schedule a rebind.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.adapters.AppCompatTextViewBindingAdapter;

public final class ImageTextBindingImpl extends ImageTextBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.guideline, 2);
        VIEWS_WITH_IDS.put(R.id.fee_panel, 3);
    }

    /**
     * Starts at 0; in this class only invalidateAll sets a bit.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long currentFlags;
        // Snapshots the flags and clears them under the lock, so a change made during the pass
        // sets a fresh bit and gets its own rebind.
        synchronized (this) {
            currentFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String text = target;
        // Mask 3 covers bits 1 and 2; after invalidateAll the flags are 2, and 2 & 3 = 2, so the
        // label is rewritten.
        if ((currentFlags & 3L) != 0L) {
            AppCompatTextViewBindingAdapter.setText(labelText, text);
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public ImageTextBindingImpl(DataBindingComponent b, View view, AppCompatImageView iconView, AppCompatTextView labelText) {
        super(b, view, iconView, labelText);
    }

    /** Tells the binding's observers that the title changed (the end of the title setter the shrunk build inlined). */
    public final void u() {
        notifyChange();
    }

    /** Schedules the rebind that shows the new title (requestRebind, which the caller cannot reach). */
    public final void R() {
        requestRebind();
    }
}
