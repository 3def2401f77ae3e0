/*
 * Builds a StepBarBinding from an inflated root. mapBindings fills an 8-slot array, and slots 5,
 * 3, 1 and 4 become the button, the scroll view, the step bar and the title. Slots 6, 7 and 2 are
 * only cast, and slot 0, the root, must be a ConstraintLayout. After clearing the root's tag, the
 * constructor stores this binding on the root and calls invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.loukwn.stagestepbar.StageStepBar;

public final class StepScreenBinding extends StepBarBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Replaced by 1 in the constructor's invalidateAll, so a finished instance reports pending
     * bindings.
     */
    public long dirtyFlags = -1;

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }

        requestRebind();
    }

    public StepScreenBinding(View root) {
        // Seven id-mapped slots plus the root give 7 + 1 = 8.
        this(root, mapBindings(root, 8, null, sViewsWithIds));
    }

    private StepScreenBinding(View root, Object[] bindings) {
        super(null, root, (AppCompatButton) bindings[5],
                (ScrollView) bindings[3],
                (StageStepBar) bindings[1],
                (AppCompatTextView) bindings[4]);

        // views that no field holds are still type-checked
        AppCompatTextView firstText = (AppCompatTextView) bindings[6];
        // Any view passes this cast; a missing view leaves the slot null, which also passes.
        View childView = (View) bindings[7];
        AppCompatTextView secondText = (AppCompatTextView) bindings[2];

        ((ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131362737, 1);
        sViewsWithIds.put(2131362809, 2);
        sViewsWithIds.put(2131362670, 3);
        sViewsWithIds.put(2131362784, 4);
        sViewsWithIds.put(2131362038, 5);
        sViewsWithIds.put(2131362039, 6);
        sViewsWithIds.put(2131362360, 7);
    }
}
