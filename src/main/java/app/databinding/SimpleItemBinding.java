/*
 * Concrete PlaceholderBinding that passes its arguments straight up and keeps a one-bit dirty
 * flag, raised by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class SimpleItemBinding extends PlaceholderBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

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
            // The field defaults to 0, so this is false from construction until invalidateAll
            // runs.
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

    public SimpleItemBinding(Object bindingComponent, View root, int viewIndex) {
        // All three arguments go up unchanged, including viewIndex.
        super(bindingComponent, root, viewIndex);
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131362895, 1);
        sViewsWithIds.put(2131362894, 2);
    }
}
