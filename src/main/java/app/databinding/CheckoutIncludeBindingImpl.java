/*
 * Concrete binding for a layout that includes the payment info card: the static tables register
 * that include and the ids of five other views, and its dirty-state methods also drive the nested
 * binding held in toolbarContent. Executing, checking and invalidating all act on this binding's
 * own flag first and then on that nested binding, so a pending change in either counts as pending.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class CheckoutIncludeBindingImpl extends HeaderBinding {

    /**
     * Sized for eight binding slots; the entry at a slot index lists the layouts included under
     * the view in that slot.
     */
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(8);
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // the payment card layout is included at view index 2
        ((String[][]) INCLUDES.layouts)[1] = new String[]{"payment_info_card"};
        ((int[][]) INCLUDES.indexes)[1] = new int[]{2};
        ((int[][]) INCLUDES.layoutIds)[1] = new int[]{R.layout.payment_info_card};
        VIEWS_WITH_IDS.put(R.id.toolbar_content, 3);
        VIEWS_WITH_IDS.put(R.id.total_price_value, 4);
        VIEWS_WITH_IDS.put(R.id.total_items_caption, 5);
        VIEWS_WITH_IDS.put(R.id.total_items_value, 6);
        VIEWS_WITH_IDS.put(R.id.total_items_row, 7);
    }

    /**
     * Starts at 0; invalidateAll sets it to 2.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs after this binding's flag is cleared and outside the lock, so the nested binding's
        // pass is not made while holding this monitor.
        toolbarContent.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (toolbarContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Invalidates the nested binding too, so the next pass refreshes it as well as this one.
        toolbarContent.invalidateAll();
        requestRebind();
    }

    public CheckoutIncludeBindingImpl(DataBindingComponent b, View rootView, PaymentCardBinding resigFold, AppCompatTextView toolbarContent, ConstraintLayout totalItemsRow, FrameLayout totalPriceValue, ConstraintLayout businessHoursPanel, AppCompatTextView totalItemsCaption, AppCompatTextView totalItemsValue) {
        super(b, rootView, resigFold, toolbarContent, totalItemsRow, totalPriceValue, businessHoursPanel, totalItemsCaption, totalItemsValue);
    }
}
