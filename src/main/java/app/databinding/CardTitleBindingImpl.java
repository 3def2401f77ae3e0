/*
 * Concrete card title binding with no bound variables: invalidateAll sets the dirty flag to 1,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;

public final class CardTitleBindingImpl extends CardTitleBinding {
    public static final SparseIntArray viewIdMap ;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // A single view id maps to slot 1 of the bindings array.
        sparseIntArray.put(2131362634, 1);
    }

    public CardTitleBindingImpl(DataBindingComponent dataBindingComponent, View view, CardView cardView, AppCompatTextView appCompatTextView) {
        super(dataBindingComponent, view, cardView, appCompatTextView);
    }

    @Override // binding.ViewDataBinding
    public final void executeBindings() {
        // Every read and write of dirtyFlags goes through this lock, so a clear here cannot
        // interleave with the write in invalidateAll.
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
