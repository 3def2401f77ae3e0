/*
 * Concrete ImageItemBinding that forwards its image view and tracks a single dirty flag:
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;

public final class ImageViewBinding extends ImageItemBinding {

    /**
     * Four entries for slots 1 to 4; SparseIntArray orders entries by key, so the order of
     * insertion does not affect lookups.
     */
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
            // True after invalidateAll and until the next executeBindings.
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

    public ImageViewBinding(DataBindingComponent bindingComponent, View root,
                            AppCompatImageView imageView) {
        super(bindingComponent, root, imageView);
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131362261, 1);
        sViewsWithIds.put(2131362262, 2);
        sViewsWithIds.put(2131362542, 3);
        sViewsWithIds.put(2131362263, 4);
    }
}
