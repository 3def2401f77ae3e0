/*
 * Concrete binding for a card layout with a CardView and six text views; it binds no variables, so
 * its methods only keep a dirty flag for the data binding runtime.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;

public final class CardDetailsBindingImpl extends CardDetailsBinding {
    /**
     * Keys are view ids and values the slots of the bindings array the runtime fills; here seven
     * ids take slots 1 to 7.
     */
    public static final SparseIntArray viewIdMap ;
    /**
     * Zero means nothing is pending; it starts at zero and stays there until invalidateAll runs.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131362821, 1);
        sparseIntArray.put(2131362826, 2);
        sparseIntArray.put(2131362825, 3);
        sparseIntArray.put(2131362827, 4);
        sparseIntArray.put(2131362822, 5);
        sparseIntArray.put(2131362823, 6);
        sparseIntArray.put(2131362824, 7);
    }

    public CardDetailsBindingImpl(DataBindingComponent dataBindingComponent, View root, CardView cardView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6) {
        super(dataBindingComponent, root, cardView, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6);
    }

    @Override // binding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to write to views, so clearing the flag is all a
            // rebind does.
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
        // requestRebind comes after the flag is set, so hasPendingBindings already reports work
        // when the rebind is asked for.
        requestRebind();
    }
}
