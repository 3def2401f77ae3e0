/*
 * Builds an OtpStepBinding from an inflated view: the runtime walks the tree into a 14-slot array,
 * placing views by id through the id map, and the private constructor casts chosen slots into the
 * parent's fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.loukwn.stagestepbar.StageStepBar;

import ir.zenvovel.store.ui.otptextview.OtpTextView;

import androidx.databinding.ViewDataBinding;

public final class OtpStepBindingImpl extends OtpStepBinding {
    /**
     * Thirteen view ids fill slots 1 to 13; slot 0 is the root ConstraintLayout whose tag the
     * constructor clears, giving the 14 slots passed to mapBindings.
     */
    public static final SparseIntArray viewIdMap ;
    /**
     * Starts at -1 so every bit reads dirty until invalidateAll in the constructor replaces it
     * with 1.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131362852, 1);
        sparseIntArray.put(2131362737, 2);
        sparseIntArray.put(2131362853, 3);
        sparseIntArray.put(2131362849, 4);
        sparseIntArray.put(2131362850, 5);
        sparseIntArray.put(2131362851, 6);
        sparseIntArray.put(2131362519, 7);
        sparseIntArray.put(2131362518, 8);
        sparseIntArray.put(2131362517, 9);
        sparseIntArray.put(2131362752, 10);
        sparseIntArray.put(2131362164, 11);
        sparseIntArray.put(2131362635, 12);
        sparseIntArray.put(2131362609, 13);
    }

    public OtpStepBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 14, null, viewIdMap));
    }

    private OtpStepBindingImpl(View root, Object[] bindings) {
        // Slot to field: 11 back, 9 title, 8 input, 13 root layout, 12 next, 2 step bar, 10
        // submit, 4 subtitle, 3 error text.
        super(null, root, (AppCompatButton) bindings[11], (AppCompatTextView) bindings[9], (OtpTextView) bindings[8], (ConstraintLayout) bindings[13], (AppCompatButton) bindings[12], (StageStepBar) bindings[2], (AppCompatButton) bindings[10], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
        // Views without a field still have their types checked
        ConstraintLayout layout = (ConstraintLayout) bindings[7];
        ConstraintLayout otherLayout = (ConstraintLayout) bindings[5];
        Flow flow = (Flow) bindings[6];
        ConstraintLayout topLayout = (ConstraintLayout) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // setRootTag ties the root view to this binding so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind as the last step, once every field
        // is set.
        invalidateAll();
    }

    @Override // binding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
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
        requestRebind();
    }
}
