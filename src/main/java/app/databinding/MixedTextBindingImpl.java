/*
 * Concrete MixedTextBinding that forwards its eight views to the parent constructor and keeps one
 * dirty flag. invalidateAll sets the flag to 1 and requests a rebind, and hasPendingBindings
 * reports true while the flag is nonzero. executeBindings clears the flag once the rebind runs,
 * and binding writes nothing to the views. All three methods guard the flag with
 * synchronized(this).
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class MixedTextBindingImpl extends MixedTextBinding  {
    /**
     * Bit 0 is the only bit ever set.
     */
    public long dirtyFlags;

    /**
     * Fifteen view ids mapped to indices 1 to 15, for example R.id.subjectImage to 1 and
     * R.id.newVersionFeatureText to 15. SparseIntArray keeps its keys sorted, so a lookup is a
     * binary search.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.subjectImage, 1);
        VIEW_IDS.put(R.id.cardNumber, 2);
        VIEW_IDS.put(R.id.defaultTime, 3);
        VIEW_IDS.put(R.id.cardNumberEditLayout, 4);
        VIEW_IDS.put(R.id.latestTime, 5);
        VIEW_IDS.put(R.id.cardNumberEdit, 6);
        VIEW_IDS.put(2131362069, 7);
        VIEW_IDS.put(R.id.optionNotifyList, 8);
        VIEW_IDS.put(R.id.optionNameList, 9);
        VIEW_IDS.put(R.id.type, 10);
        VIEW_IDS.put(R.id.appearOnTime, 11);
        VIEW_IDS.put(R.id.meetingUrl, 12);
        VIEW_IDS.put(R.id.newVersion, 13);
        VIEW_IDS.put(R.id.newVersionFeatureImage, 14);
        VIEW_IDS.put(R.id.newVersionFeatureText, 15);
    }


    public MixedTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, AppCompatTextView textView, AppCompatTextView textView20, AppCompatTextView textView3, AppCompatTextView textView4, ConstraintLayout constraintLayout, AppCompatTextView textView5, ProgressBar progressBar, AppCompatButton button) {
        // textView20 is the argument stored as textView2.
        super(bindingComponent, root, textView, textView20, textView3, textView4, constraintLayout, textView5, progressBar, button);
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
