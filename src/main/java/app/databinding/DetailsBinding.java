/*
 * Concrete DetailItemBinding that forwards eleven views in the same order and keeps a one-bit
 * dirty flag. invalidateAll sets the flag to 1 and requests a rebind, and executeBindings sets it
 * back to 0 without touching any view. hasPendingBindings reads the same flag under the instance
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

public final class DetailsBinding extends DetailItemBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0, so a new instance reports no pending bindings until invalidateAll is called.
     */
    public long dirtyFlags;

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

    public DetailsBinding(DataBindingComponent bindingComponent, View root,
                          AppCompatTextView titleView, AppCompatTextView subtitleView,
                          ConstraintLayout infoLayout, AppCompatTextView valueView,
                          AppCompatTextView unitView, ConstraintLayout detailLayout,
                          AppCompatTextView labelView, AppCompatTextView valueTwoView,
                          AppCompatTextView labelTwoView, ConstraintLayout footerLayout,
                          AppCompatTextView footerView) {
        // Arguments pass through unchanged and in order, so the base's positional mapping decides
        // which field each view lands in; swapping two text-view arguments here would swap their
        // fields without a compile error.
        super(bindingComponent, root, titleView, subtitleView, infoLayout, valueView, unitView,
                detailLayout, labelView, valueTwoView, labelTwoView, footerLayout, footerView);
    }

    // view id -> index in the mapped bindings array
    static {
        // The table has 25 entries for slots 1 to 25. Keys must be distinct, because put with a
        // repeated id replaces that id's earlier slot.
        sViewsWithIds.put(2131362303, 1);
        sViewsWithIds.put(2131362304, 2);
        sViewsWithIds.put(2131362297, 3);
        sViewsWithIds.put(2131362296, 4);
        sViewsWithIds.put(2131362283, 5);
        sViewsWithIds.put(2131362301, 6);
        sViewsWithIds.put(2131362302, 7);
        sViewsWithIds.put(2131362288, 8);
        sViewsWithIds.put(2131362289, 9);
        sViewsWithIds.put(2131362287, 10);
        sViewsWithIds.put(2131362285, 11);
        sViewsWithIds.put(2131362286, 12);
        sViewsWithIds.put(2131362284, 13);
        sViewsWithIds.put(2131362299, 14);
        sViewsWithIds.put(2131362300, 15);
        sViewsWithIds.put(2131362298, 16);
        sViewsWithIds.put(2131362293, 17);
        sViewsWithIds.put(2131362295, 18);
        sViewsWithIds.put(2131362294, 19);
        sViewsWithIds.put(2131362291, 20);
        sViewsWithIds.put(2131362292, 21);
        sViewsWithIds.put(2131362290, 22);
        sViewsWithIds.put(2131362280, 23);
        sViewsWithIds.put(2131362281, 24);
        sViewsWithIds.put(2131362282, 25);
    }
}
