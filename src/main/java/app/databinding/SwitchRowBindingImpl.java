/*
 * Concrete switch-row binding whose single bound expression copies target into the label text.
 * invalidateAll sets bit 2 and schedules a pass, and executeBindings takes a locked snapshot of
 * the flags before deciding whether to write.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import app.adapters.AppCompatTextViewBindingAdapter;

public final class SwitchRowBindingImpl extends SwitchRowBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.label_panel, 2);
        VIEWS_WITH_IDS.put(R.id.tracker_img, 3);
        VIEWS_WITH_IDS.put(R.id.tracker, 4);
    }

    /**
     * Starts at 0; nothing is pending until a bit is set.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long currentFlags;
        synchronized (this) {
            currentFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String text = target;
        // With flags 2 from invalidateAll, 2 & 3 = 2 so the label is rewritten; with flags 0 it is
        // left alone.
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
            // Bit 2 is inside the mask 3 tested by executeBindings, so a full invalidate always
            // refreshes the label.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public SwitchRowBindingImpl(DataBindingComponent b, View view, AppCompatImageView iconView, SwitchCompat toggleSwitch, AppCompatTextView labelText) {
        // Passes the three views to the base class unchanged; the id table and flags need no setup
        // here.
        super(b, view, iconView, toggleSwitch, labelText);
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
