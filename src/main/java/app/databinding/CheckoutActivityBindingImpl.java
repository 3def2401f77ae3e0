/*
 * Concrete checkout binding that receives all its views ready-made through a pass-through
 * constructor rather than mapping them from a view tree itself. It carries a 23-entry id table and
 * a dirty flag; the layout binds no expressions, so executeBindings only clears the flag and
 * hasPendingBindings reports whether invalidateAll has set it since.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class CheckoutActivityBindingImpl extends CheckoutActivityBinding {

    /**
     * Maps each view id to a slot number from 1 to 23, leaving 0 for the root as in the other
     * bindings.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.title_text, 1);
        VIEWS_WITH_IDS.put(R.id.subtitle_text, 2);
        VIEWS_WITH_IDS.put(R.id.item_count_text, 3);
        VIEWS_WITH_IDS.put(R.id.price_text, 4);
        VIEWS_WITH_IDS.put(R.id.fee_text, 5);
        VIEWS_WITH_IDS.put(R.id.total_text, 6);
        VIEWS_WITH_IDS.put(R.id.label_text, 7);
        VIEWS_WITH_IDS.put(R.id.value_text, 8);
        VIEWS_WITH_IDS.put(R.id.status_text, 9);
        VIEWS_WITH_IDS.put(R.id.discount_text, 10);
        VIEWS_WITH_IDS.put(R.id.tax_text, 11);
        VIEWS_WITH_IDS.put(R.id.apply_button, 12);
        VIEWS_WITH_IDS.put(R.id.flow, 13);
        VIEWS_WITH_IDS.put(R.id.cancel_button, 14);
        VIEWS_WITH_IDS.put(R.id.pay_button, 15);
        VIEWS_WITH_IDS.put(R.id.payment_card, 16);
        VIEWS_WITH_IDS.put(2131361926, 17);
        VIEWS_WITH_IDS.put(2131361924, 18);
        VIEWS_WITH_IDS.put(2131361923, 19);
        VIEWS_WITH_IDS.put(2131361914, 20);
        VIEWS_WITH_IDS.put(2131361913, 21);
        VIEWS_WITH_IDS.put(2131361916, 22);
        VIEWS_WITH_IDS.put(R.id.address_text, 23);
    }

    /**
     * No initializer, so it starts at 0: until invalidateAll runs, hasPendingBindings returns
     * false.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        // Clearing inside the lock pairs with invalidateAll's locked write, so an invalidate that
        // lands after this clear leaves the flag set for the next pass.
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
        // Called after releasing the lock; it schedules a later executeBindings pass rather than
        // running one here.
        requestRebind();
    }

    public CheckoutActivityBindingImpl(DataBindingComponent b, View view, AppCompatTextView addressText, AppCompatTextView discountText, ConstraintLayout paymentCard, AppCompatTextView emailText, AppCompatTextView feeText, AppCompatTextView itemCountText, AppCompatTextView labelText, AppCompatTextView phoneText, View divider, AppCompatButton applyButton, AppCompatButton cancelButton, ScrollView scrollContainer, AppCompatButton closeButton, AppCompatTextView priceText, AppCompatTextView statusText, AppCompatTextView subtitleText, AppCompatTextView taxText, AppCompatTextView titleText, AppCompatTextView totalText, Flow flow, AppCompatButton payButton, View bottomDivider) {
        // Passes all 22 views straight to the base constructor in the same order; this constructor
        // sets no root tag and does not mark the binding dirty.
        super(b, view, addressText, discountText, paymentCard, emailText, feeText, itemCountText, labelText, phoneText, divider, applyButton, cancelButton, scrollContainer, closeButton, priceText, statusText, subtitleText, taxText, titleText, totalText, flow, payButton, bottomDivider);
    }
}
