/*
 * Concrete ConstraintImageBinding with one dirty flag. invalidateAll sets the flag and requests a
 * rebind, hasPendingBindings reads it, and executeBindings clears it without touching a view. The
 * flag is only read or written inside synchronized(this).
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintImageBindingImpl extends ConstraintImageBinding  {
    public long dirtyFlags;

    /**
     * Five view ids mapped to indices 1 to 5, for example R.id.media to 1 and R.id.application to
     * 5. The table is filled once in the static block and shared by every instance.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.media, 1);
        VIEW_IDS.put(R.id.imageView4, 2);
        VIEW_IDS.put(R.id.imageView5, 3);
        VIEW_IDS.put(R.id.chart, 4);
        VIEW_IDS.put(R.id.application, 5);
    }


    public ConstraintImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, ConstraintLayout constraintLayout, AppCompatImageView imageView) {
        super(bindingComponent, root, constraintLayout, imageView);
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
     * Clearing under the lock means a later hasPendingBindings returns false.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
