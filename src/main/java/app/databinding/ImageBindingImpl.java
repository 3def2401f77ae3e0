/*
 * Concrete image binding with no bound variables; its three overrides only manage a dirty flag
 * that invalidateAll sets to 1 and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

public final class ImageBindingImpl extends ImageBinding {
    public static final SparseIntArray viewIdMap ;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // One view id is mapped to slot 1 of the bindings array.
        sparseIntArray.put(2131362402, 1);
    }

    public ImageBindingImpl(DataBindingComponent dataBindingComponent, View root, ImageView imageView) {
        super(dataBindingComponent, root, imageView);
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
            // True only between an invalidateAll and the next executeBindings, since nothing else
            // changes the flag.
            return this.dirtyFlags != 0;
        }
    }

    @Override // binding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
