/*
 * Concrete TextItemBinding with the same dirty-flag cycle: invalidateAll sets the flag to 1 and
 * requests a rebind, and executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class CaptionItemBinding extends TextItemBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Each access in this class holds the instance lock, so a value set on one thread is seen by
     * hasPendingBindings on another.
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

    public CaptionItemBinding(DataBindingComponent bindingComponent, View root,
                              TextView textView) {
        super(bindingComponent, root, textView);
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131362278, 1);
        sViewsWithIds.put(2131362279, 2);
    }
}
