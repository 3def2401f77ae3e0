/*
 * Concrete payment-card binding that passes six ready-made views to its base class and tracks one
 * dirty flag. It binds no expressions, so executeBindings only clears the flag, and
 * hasPendingBindings is true from invalidateAll until that pass.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class PaymentCardBindingImpl extends PaymentCardBinding {

    /**
     * Ten ids mapped to slots 1 to 10, two of them given as raw resource numbers; slot 0 is left
     * for the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.guideline_start, 1);
        VIEWS_WITH_IDS.put(R.id.payment_value, 2);
        VIEWS_WITH_IDS.put(R.id.guideline_end, 3);
        VIEWS_WITH_IDS.put(R.id.expiry_value, 4);
        VIEWS_WITH_IDS.put(R.id.expiry_label, 5);
        VIEWS_WITH_IDS.put(R.id.payment_info_panel, 6);
        VIEWS_WITH_IDS.put(R.id.payment_label, 7);
        VIEWS_WITH_IDS.put(R.id.payment_value_panel, 8);
        VIEWS_WITH_IDS.put(2131362556, 9);
        VIEWS_WITH_IDS.put(2131362557, 10);
    }

    /**
     * Starts at 0, not all bits set as in the bindings with a mapping constructor, so nothing is
     * pending until invalidateAll is called.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public PaymentCardBindingImpl(DataBindingComponent b, View view, CardView cardView, AppCompatTextView paymentLabel, ConstraintLayout paymentInfoPanel, AppCompatTextView paymentValue, ConstraintLayout paymentValuePanel, AppCompatTextView expiryValue) {
        super(b, view, cardView, paymentLabel, paymentInfoPanel, paymentValue, paymentValuePanel, expiryValue);
    }
}
