/*
 * Concrete ConstraintTextBinding that passes its four views to the parent and keeps one dirty
 * flag. invalidateAll sets the flag to 1 before requesting a rebind, hasPendingBindings tests it
 * for nonzero, and executeBindings resets it to 0 without updating any view. Every access to the
 * flag holds the instance lock.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintTextBindingImpl extends ConstraintTextBinding  {
    public long dirtyFlags;

    /**
     * Five view ids with indices 1 to 5; for example, R.id.textInputLayout maps to 3 and
     * R.id.textInput to 4.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131362885, 1);
        VIEW_IDS.put(2131362884, 2);
        VIEW_IDS.put(R.id.textInputLayout, 3);
        VIEW_IDS.put(R.id.textInput, 4);
        VIEW_IDS.put(2131362886, 5);
    }


    public ConstraintTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, AppCompatTextView textView, AppCompatTextView textView20, AppCompatImageView imageView, ConstraintLayout constraintLayout) {
        super(bindingComponent, root, textView, textView20, imageView, constraintLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is set before requestRebind, so hasPendingBindings already reports true
                // by the time the rebind is scheduled.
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
