/*
 * Concrete ProgressFrameBinding with one dirty flag. invalidateAll sets the flag and requests a
 * rebind, hasPendingBindings reads it, and executeBindings clears it and leaves the views
 * unchanged. Each step runs under synchronized(this).
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProgressFrameBindingImpl extends ProgressFrameBinding  {
    public long dirtyFlags;

    /**
     * One entry, R.id.progressBar to index 1, filled when the class loads.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.progressBar, 1);
    }


    public ProgressFrameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, FrameLayout frameLayout, ProgressBar progressBar) {
        // Passes frameLayout before progressBar, matching the parent constructor.
        super(bindingComponent, root, frameLayout, progressBar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns false right after executeBindings until the next invalidateAll.
     */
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
