/*
 * Concrete ActionBarBinding for the payment method selection layout: it maps the inflated tree
 * into 19 slots, casts chosen ones into the parent's fields, links the included payment card
 * binding to itself, and then forwards executeBindings, hasPendingBindings and invalidateAll to
 * that card binding besides handling its own flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.ViewDataBinding;

public final class PaymentInfoBindingImpl extends ActionBarBinding {
    /**
     * Under slot 1 one include, payment_info_card, fills slot 2; slot 1 is the FrameLayout passed
     * on as panelFrame, so the card is built inside it.
     */
    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;
    /**
     * Starts at -1 so all bits read dirty until the constructor's invalidateAll sets it to 2.
     */
    public long dirtyFlags = -1;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(19);
        includes = includedLayouts;
        String[] content = {"payment_info_card"};

        ((String[][]) includedLayouts.layouts)[1] = content;

        int[] ints1 = {2};
        ((int[][]) includedLayouts.indexes)[1] = ints1;

        int[] ints2 = {2131558645};
        ((int[][]) includedLayouts.layoutIds)[1] = ints2;

        // Sixteen view ids take slots 3 to 18, so with the root, slot 1 and the include slot the
        // array holds 19 entries.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131362575, 3);
        sparseIntArray.put(2131362576, 4);
        sparseIntArray.put(2131362567, 5);
        sparseIntArray.put(2131362564, 6);
        sparseIntArray.put(2131362552, 7);
        sparseIntArray.put(2131362551, 8);
        sparseIntArray.put(2131362562, 9);
        sparseIntArray.put(2131362568, 10);
        sparseIntArray.put(2131362571, 11);
        sparseIntArray.put(2131362569, 12);
        sparseIntArray.put(2131362244, 13);
        sparseIntArray.put(2131362570, 14);
        sparseIntArray.put(2131362245, 15);
        sparseIntArray.put(2131362572, 16);
        sparseIntArray.put(2131362574, 17);
        sparseIntArray.put(2131362573, 18);
    }

    public PaymentInfoBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 19, includes, viewIdMap));
    }

    private PaymentInfoBindingImpl(View view, Object[] bindings) {
        // Slot to field: 8 title, 2 payment card, 1 panel frame, 11 credit button, 16
        // other-methods button, 17 progress container.
        super(null, view, (AppCompatTextView) bindings[8], (PaymentCardBinding) bindings[2], (FrameLayout) bindings[1], (AppCompatButton) bindings[11], (AppCompatButton) bindings[16], (FrameLayout) bindings[17]);
        // Views without a field still have their types checked
        View plainView = (View) bindings[13];
        View otherPlainView = (View) bindings[15];
        ConstraintLayout innerLayout = (ConstraintLayout) bindings[7];
        AppCompatTextView innerText = (AppCompatTextView) bindings[9];
        CardView card = (CardView) bindings[6];
        AppCompatTextView labelText = (AppCompatTextView) bindings[5];
        Flow flow = (Flow) bindings[10];
        LinearLayoutCompat linearLayout = (LinearLayoutCompat) bindings[12];
        AppCompatTextView secondaryText = (AppCompatTextView) bindings[14];
        ProgressBar progressBar = (ProgressBar) bindings[18];
        ConstraintLayout headerLayout = (ConstraintLayout) bindings[3];
        AppCompatTextView headerText = (AppCompatTextView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        ViewDataBinding paymentCardBinding = this.paymentMethodSelectionPaymentInfo;
        if (paymentCardBinding != null) {
            // Setting mContainingBinding routes the card's rebind requests through this binding,
            // so both update in one pass; it is skipped when slot 2 held no binding.
            paymentCardBinding.mContainingBinding = this;
        }
        // Slots 0 and 1 are not in the id map, so mapping found them by their tags; those tags are
        // cleared once read.
        this.panelFrame.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // binding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The card is bound after this binding's flag is cleared, so nested values are applied in
        // the same pass.
        this.paymentMethodSelectionPaymentInfo.executePendingBindings();
    }

    @Override // binding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.paymentMethodSelectionPaymentInfo.hasPendingBindings();
    }

    @Override // binding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 2 is 1 << 1, the bit after the single local field ActionBarBinding declares; the
            // card binding is invalidated separately.
            this.dirtyFlags = 2L;
        }
        this.paymentMethodSelectionPaymentInfo.invalidateAll();
        requestRebind();
    }
}
