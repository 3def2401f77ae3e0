/*
 * Concrete ButtonEditTextBinding that tracks a single dirty flag. invalidateAll sets the flag and
 * asks for a rebind, hasPendingBindings reports whether it is set, and executeBindings clears it
 * without writing to any view. All three touch dirtyFlags inside synchronized(this), so a check on
 * one thread sees a write made on another.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

public final class ButtonEditTextBindingImpl extends ButtonEditTextBinding  {
    public long dirtyFlags;

    /**
     * Static table filled once when the class loads. It pairs each of five view ids with an index
     * from 1 to 5; for example, R.id.editText maps to 5.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131362893, 1);
        VIEW_IDS.put(2131362891, 2);
        VIEW_IDS.put(R.id.isAnswer, 3);
        VIEW_IDS.put(R.id.mediaView, 4);
        VIEW_IDS.put(R.id.editText, 5);
    }


    public ButtonEditTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, AppCompatButton button, AppCompatEditText editText, AppCompatTextView textView) {
        super(bindingComponent, root, button, editText, textView);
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
