/*
 * Concrete ProgressLayoutBinding with one dirty flag. invalidateAll sets it before requesting a
 * rebind, hasPendingBindings reads it, and executeBindings clears it without touching a view, all
 * under synchronized(this).
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProgressLayoutBindingImpl extends ProgressLayoutBinding  {
    public long dirtyFlags;

    /**
     * Single entry, R.id.progressLayout to index 1, set once at class load and shared across
     * instances.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.progressLayout, 1);
    }


    public ProgressLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, FrameLayout frameLayout, ProgressBar progressBar) {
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
     * Reads the flag under the same lock that writers hold, so a flag set on another thread is
     * seen here.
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
