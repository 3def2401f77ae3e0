/*
 * Concrete binding for the payment base layout; it binds no variables, so it only tracks one dirty
 * flag for the runtime.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public final class ContainerBindingImpl extends ContainerBinding {
    /**
     * Six view ids take slots 1 to 6, while ContainerBinding keeps only four views, so not every
     * mapped id has a field.
     */
    public static final SparseIntArray viewIdMap ;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131362537, 1);
        sparseIntArray.put(2131362538, 2);
        sparseIntArray.put(2131362540, 3);
        sparseIntArray.put(2131362539, 4);
        sparseIntArray.put(2131362449, 5);
        sparseIntArray.put(2131362448, 6);
    }

    public ContainerBindingImpl(DataBindingComponent dataBindingComponent, View root, LinearLayout linearLayout, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3) {
        // Views are passed straight through; this constructor neither maps views nor calls
        // invalidateAll, so dirtyFlags starts at zero.
        super(dataBindingComponent, root, linearLayout, frameLayout, frameLayout2, frameLayout3);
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
            // A plain 1 marks everything dirty, since there are no variable bits to distinguish.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
