/*
 * Concrete SimpleBinding that passes the caller's local field count on unchanged and keeps one
 * dirty flag. invalidateAll sets the flag, hasPendingBindings reads it and executeBindings clears
 * it, all under synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SimpleBindingImpl extends SimpleBinding  {
    public long dirtyFlags;

    /**
     * Two view ids, mapped to indices 1 and 2, filled once at class load.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131362761, 1);
        VIEW_IDS.put(2131362760, 2);
    }


    public SimpleBindingImpl(@Nullable Object bindingComponent,
            @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Clears the flag only; no view is updated.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
