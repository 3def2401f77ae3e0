/*
 * Concrete ButtonPairBinding whose only state is the dirtyFlags long. invalidateAll sets it to 1
 * and requests a rebind, hasPendingBindings returns true while it is nonzero, and executeBindings
 * resets it to 0 and writes to no view. Every read and write happens under the instance lock.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

public final class ButtonPairBindingImpl extends ButtonPairBinding  {
    public long dirtyFlags;

    /**
     * Maps seven view ids to indices 1 through 7, such as R.id.wrongCount to 7.
     * LinearButtonsBindingImpl holds some of the same ids under other indices; each class keeps
     * its own separate table.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131362201, 1);
        VIEW_IDS.put(2131362640, 2);
        VIEW_IDS.put(2131362639, 3);
        VIEW_IDS.put(R.id.correctCount, 4);
        VIEW_IDS.put(R.id.correctText, 5);
        VIEW_IDS.put(R.id.wrongIcon, 6);
        VIEW_IDS.put(R.id.wrongCount, 7);
    }


    public ButtonPairBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, AppCompatButton button, AppCompatButton button20, AppCompatTextView textView, AppCompatTextView textView20) {
        super(bindingComponent, root, button, button20, textView, textView20);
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
