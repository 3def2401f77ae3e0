/*
 * Concrete ImageLabelBinding that forwards an icon and a label to the base and keeps a one-bit
 * dirty flag, raised by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;

public final class IconTextBinding extends ImageLabelBinding {

    /**
     * Two entries, filled once by the static block when the class is first used.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Defaults to 0, so hasPendingBindings is false until invalidateAll runs.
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

        // The flag is set first and the rebind requested second, so the scheduled pass sees
        // hasPendingBindings as true.
        requestRebind();
    }

    public IconTextBinding(DataBindingComponent bindingComponent, View root,
                           AppCompatImageView iconView, AppCompatTextView labelView) {
        super(bindingComponent, root, iconView, labelView);
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131361929, 1);
        sViewsWithIds.put(2131361930, 2);
    }
}
