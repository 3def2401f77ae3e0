/*
 * Concrete FlowCardBinding that forwards its eight views, in order, to the parent and manages one
 * dirty flag. invalidateAll sets the flag to 1 and asks for a rebind, and hasPendingBindings
 * answers from the flag. executeBindings runs when the rebind happens, clears the flag and updates
 * no view. The flag is read and written only inside synchronized(this).
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;

public final class FlowCardBindingImpl extends FlowCardBinding  {

    /**
     * Nonzero means a rebind is pending.
     */
    public long dirtyFlags;

    /**
     * Eleven view ids mapped to indices 1 through 11, for example R.id.linearLayout to 1 and
     * R.id.contributorFlow to 11. The table is filled once when the class loads.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.linearLayout, 1);
        VIEW_IDS.put(R.id.editButtonFlow, 2);
        VIEW_IDS.put(R.id.activateFlow, 3);
        VIEW_IDS.put(R.id.edit, 4);
        VIEW_IDS.put(R.id.activated, 5);
        VIEW_IDS.put(R.id.editFlow, 6);
        VIEW_IDS.put(R.id.deleteButtonFlow, 7);
            VIEW_IDS.put(R.id.remove, 8);
            VIEW_IDS.put(2131362878, 9);
            VIEW_IDS.put(R.id.delete, 10);
            VIEW_IDS.put(R.id.contributorFlow, 11);
    }


    public FlowCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root,
            AppCompatTextView textView, Flow flow2, LinearLayoutCompat linearLayoutCompat, AppCompatTextView textView20, AppCompatButton button, AppCompatButton button20, AppCompatImageView imageView, CardView cardView) {
        // flow2 and linearLayoutCompat become the flow and linearLayout fields.
        super(bindingComponent, root, textView, flow2, linearLayoutCompat, textView20, button, button20, imageView, cardView);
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
