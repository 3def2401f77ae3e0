/*
 * Concrete profile header binding with no bound variables; its overrides keep only a dirty flag
 * that the runtime checks to decide whether a rebind has work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;

public final class ProfileHeaderBindingImpl extends ProfileHeaderBinding {
    public static final SparseIntArray viewIdMap ;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // Eight view ids take slots 1 to 8 of the bindings array.
        sparseIntArray.put(2131362756, 1);
        sparseIntArray.put(2131362754, 2);
        sparseIntArray.put(2131362859, 3);
        sparseIntArray.put(2131362755, 4);
        sparseIntArray.put(2131362753, 5);
        sparseIntArray.put(2131362757, 6);
        sparseIntArray.put(2131362759, 7);
        sparseIntArray.put(2131362758, 8);
    }

    public ProfileHeaderBindingImpl(DataBindingComponent dataBindingComponent, View root, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, TextView textView, AppCompatImageView appCompatImageView3) {
        // Views pass straight to the parent; this constructor neither maps views nor invalidates,
        // so dirtyFlags begins at zero.
        super(dataBindingComponent, root, appCompatImageView, appCompatImageView2, textView, appCompatImageView3);
    }

    @Override // binding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // binding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // binding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // With no variable bits, a plain 1 marks everything dirty.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
