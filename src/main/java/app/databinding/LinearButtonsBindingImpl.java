/*
 * Concrete LinearButtonsBinding that passes its seven views on to the parent and tracks one dirty
 * flag. invalidateAll sets it to 1 and requests a rebind, hasPendingBindings returns true while it
 * is nonzero, and executeBindings resets it without updating any view. Each access holds
 * synchronized(this), so a check and a clear never interleave.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class LinearButtonsBindingImpl extends LinearButtonsBinding  {
    public long dirtyFlags;

    /**
     * Ten view ids mapped to indices 1 to 10; R.id.answerPad maps to 1 and R.id.wrongCount to 10.
     * ButtonPairBindingImpl gives R.id.wrongCount the index 7, because each class keeps its own
     * table.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.answerPad, 1);
        VIEW_IDS.put(R.id.impressionPad, 2);
        VIEW_IDS.put(R.id.classImpression, 3);
        VIEW_IDS.put(2131362640, 4);
        VIEW_IDS.put(2131362639, 5);
        VIEW_IDS.put(2131362201, 6);
        VIEW_IDS.put(R.id.correctCount, 7);
        VIEW_IDS.put(R.id.correctText, 8);
        VIEW_IDS.put(R.id.wrongIcon, 9);
        VIEW_IDS.put(R.id.wrongCount, 10);
    }


    public LinearButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, LinearLayout linearLayout, AppCompatButton button, AppCompatButton button20, AppCompatImageView imageView, AppCompatTextView textView, AppCompatTextView textView20, AppCompatTextView textView3) {
        // textView20 and button20 are stored as textView2 and button2.
        super(bindingComponent, root, linearLayout, button, button20, imageView, textView, textView20, textView3);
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
