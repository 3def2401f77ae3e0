/*
 * Concrete binding for the step form: its public constructor maps the inflated tree into twelve
 * slots, passes seven of them to the base class in a fixed slot order, keeps four as locals, tags
 * the root and requests the first pass. No expressions are bound, so executeBindings only clears
 * the dirty flag.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.loukwn.stagestepbar.StageStepBar;

public final class StepBarBindingImpl extends StepBarBinding2 {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The view with this raw resource id takes slot 1, kept as the local headerPanel.
        VIEWS_WITH_IDS.put(2131361966, 1);
        VIEWS_WITH_IDS.put(R.id.cta, 2);
        VIEWS_WITH_IDS.put(R.id.text0, 3);
        VIEWS_WITH_IDS.put(R.id.edit_text, 4);
        VIEWS_WITH_IDS.put(R.id.helper_text, 5);
        VIEWS_WITH_IDS.put(R.id.input, 6);
        VIEWS_WITH_IDS.put(R.id.error_panel, 7);
        VIEWS_WITH_IDS.put(R.id.flow_view, 8);
        VIEWS_WITH_IDS.put(R.id.cta1, 9);
        VIEWS_WITH_IDS.put(R.id.bullet_text, 10);
        VIEWS_WITH_IDS.put(R.id.tag, 11);
    }

    /**
     * All bits set until the constructor's invalidateAll replaces them with 1.
     */
    public long mDirtyFlags = -1L;

    public StepBarBindingImpl(View view) {
        // Twelve slots: the root at 0 plus the eleven table entries.
        this(null, view, ViewDataBinding.mapBindings(view, 12, null, VIEWS_WITH_IDS));
    }

    private StepBarBindingImpl(DataBindingComponent b, View view, Object[] bindings) {
        // Slot 8 becomes inputField, 4 labelText, 9 messageText, 3 titleText, 11 headerLayout, 2
        // stepBar and 10 submitButton; a slot holding another view type throws ClassCastException.
        super(b, view, (AppCompatEditText) bindings[8], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[3], (ConstraintLayout) bindings[11], (StageStepBar) bindings[2], (AppCompatButton) bindings[10]);
        // mapped views without a field of their own
        ConstraintLayout errorPanel = (ConstraintLayout) bindings[7];
        ConstraintLayout helperPanel = (ConstraintLayout) bindings[5];
        Flow inputFlow = (Flow) bindings[6];
        ConstraintLayout headerPanel = (ConstraintLayout) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the one executeBindings pass it needs.
        invalidateAll();
    }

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
}
