/*
 * Concrete ButtonPairBinding2 that forwards its two buttons and keeps a one-bit dirty flag next to
 * a static view-id table. The flag starts at 0, and only invalidateAll raises it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import androidx.databinding.DataBindingComponent;

public final class ButtonsBinding extends ButtonPairBinding2 {

    /**
     * Static, so all instances share one table, which the static block fills once when the class
     * initializes.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared; no view is touched.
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

        // The flag is set before the rebind is requested, so the scheduled pass finds work
        // pending.
        requestRebind();
    }

    public ButtonsBinding(DataBindingComponent bindingComponent, View root,
                          AppCompatButton leftButton, AppCompatButton rightButton) {
        super(bindingComponent, root, leftButton, rightButton);
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131362322, 1);
        sViewsWithIds.put(2131362275, 2);
        sViewsWithIds.put(2131362007, 3);
        sViewsWithIds.put(2131362906, 4);
        sViewsWithIds.put(2131362197, 5);
        sViewsWithIds.put(2131362641, 6);
        sViewsWithIds.put(2131362276, 7);
        sViewsWithIds.put(2131362612, 8);
    }
}
