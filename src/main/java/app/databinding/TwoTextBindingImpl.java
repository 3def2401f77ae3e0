/*
 * Concrete TwoTextBinding that forwards both text views and tracks one dirty flag. invalidateAll
 * sets it to 1 and requests a rebind, hasPendingBindings tests it, and executeBindings clears it
 * without updating a view. Every access runs under synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public final class TwoTextBindingImpl extends TwoTextBinding  {
    public long dirtyFlags;

    /**
     * Four view ids mapped to indices 1 through 4, filled once in the static block.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131362142, 1);
        VIEW_IDS.put(2131362883, 2);
        VIEW_IDS.put(2131362882, 3);
        VIEW_IDS.put(2131362881, 4);
    }


    public TwoTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, AppCompatTextView textView, AppCompatTextView textView20) {
        // textView20 is stored as textView2.
        super(bindingComponent, root, textView, textView20);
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

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
