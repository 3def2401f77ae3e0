/*
 * Concrete ProgressBinding for the payment guide and support layout, which includes six copies of
 * one item layout. Its overrides fan out to the six included ImageLabelBindings: executeBindings
 * runs their pending bindings, hasPendingBindings asks them after checking its own flag, and
 * invalidateAll invalidates them before requesting its own rebind. The included bindings are
 * dereferenced directly, so all six constructor arguments must be non-null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.DataBindingComponent;

public final class PaymentGuideBindingImpl extends ProgressBinding {
    /**
     * Under slot 1, six includes named payment_guide_app_item sit at slots 2 to 7, all with the
     * same layout resource id.
     */
    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        // 23 slots are the root, slot 1, the six include slots 2 to 7 and the fifteen id-mapped
        // slots 8 to 22.
        IncludedLayouts includedLayouts = new IncludedLayouts(23);
        includes = includedLayouts;
        String[] content = {"payment_guide_app_item", "payment_guide_app_item", "payment_guide_app_item", "payment_guide_app_item", "payment_guide_app_item", "payment_guide_app_item"};

        ((String[][]) includedLayouts.layouts)[1] = content;

        int[] ints1 = {2, 3, 4, 5, 6, 7};
        ((int[][]) includedLayouts.indexes)[1] = ints1;

        int[] ints2 = {2131558643, 2131558643, 2131558643, 2131558643, 2131558643, 2131558643};
        ((int[][]) includedLayouts.layoutIds)[1] = ints2;

        SparseIntArray sparseIntArray = new SparseIntArray();
        // Fifteen view ids take slots 8 to 22, right after the include slots.
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131362374, 8);
        sparseIntArray.put(2131362670, 9);
        sparseIntArray.put(2131362544, 10);
        sparseIntArray.put(2131361938, 11);
        sparseIntArray.put(2131362545, 12);
        sparseIntArray.put(2131362741, 13);
        sparseIntArray.put(2131362738, 14);
        sparseIntArray.put(2131362743, 15);
        sparseIntArray.put(2131362740, 16);
        sparseIntArray.put(2131362742, 17);
        sparseIntArray.put(2131362739, 18);
        sparseIntArray.put(2131362546, 19);
        sparseIntArray.put(2131362620, 20);
        sparseIntArray.put(2131362619, 21);
        sparseIntArray.put(2131362543, 22);
    }

    public PaymentGuideBindingImpl(DataBindingComponent dataBindingComponent, View root, ImageLabelBinding imagedLayout1, ImageLabelBinding imagedLayout2,
                                    ImageLabelBinding imagedLayout3, ImageLabelBinding imagedLayout4, ImageLabelBinding imagedLayout5, ImageLabelBinding imagedLayout6,
                                    ConstraintLayout constraintLayout1, ProgressBar progressBar, ConstraintLayout constraintLayout2,
                                    AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, ScrollView scrollView) {
        super(dataBindingComponent, root, imagedLayout1, imagedLayout2, imagedLayout3, imagedLayout4, imagedLayout5, imagedLayout6,
                constraintLayout1, progressBar, constraintLayout2, appCompatTextView, appCompatImageView, scrollView);
    }

    @Override // binding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The children run after this binding's flag is cleared, so each applies its own pending
        // values in the same pass.
        this.itemOne.executePendingBindings();
        this.itemTwo.executePendingBindings();
        this.itemThree.executePendingBindings();
        this.itemFour.executePendingBindings();
        this.itemFive.executePendingBindings();
        this.itemSix.executePendingBindings();
    }

    @Override // binding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Any one dirty child makes the whole layout report pending work, even when this binding's
        // own flag is zero.
        if (this.itemOne.hasPendingBindings() || this.itemTwo.hasPendingBindings() || this.itemThree.hasPendingBindings() || this.itemFour.hasPendingBindings() || this.itemFive.hasPendingBindings() || this.itemSix.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // binding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 64 is 1 << 6, the bit just above the six local fields ProgressBinding declares, so
            // it stays apart from bits 0 to 5.
            this.dirtyFlags = 64L;
        }
        this.itemOne.invalidateAll();
        this.itemTwo.invalidateAll();
        this.itemThree.invalidateAll();
        this.itemFour.invalidateAll();
        this.itemFive.invalidateAll();
        this.itemSix.invalidateAll();
        // requestRebind comes last, after the children are marked, so the scheduled pass finds
        // them dirty.
        requestRebind();
    }

}
