/*
 * Concrete binding for the button pair: the public constructor maps the inflated tree into nine
 * slots using the id table, passes slots 7 and 8 up as the two buttons, tags the root and marks
 * everything dirty. The layout has no bound expressions, so executeBindings only clears the dirty
 * bit and hasPendingBindings reports whether that bit is still set.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ButtonPairBindingImpl2 extends ButtonPairBinding3 {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root, so the table
     * uses 1 to 8.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.layout_start, 1);
        VIEWS_WITH_IDS.put(R.id.layout_end, 2);
        VIEWS_WITH_IDS.put(R.id.action_button, 3);
        VIEWS_WITH_IDS.put(R.id.left_desc, 4);
        VIEWS_WITH_IDS.put(R.id.action_gradient, 5);
        VIEWS_WITH_IDS.put(R.id.right_desc, 6);
        VIEWS_WITH_IDS.put(R.id.primary_label, 7);
        VIEWS_WITH_IDS.put(R.id.time_text, 8);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public ButtonPairBindingImpl2(View view) {
        // mapBindings walks the view tree and returns a 9-element array, one slot per mapped view;
        // an id not found leaves its slot null.
        this(null, view, ViewDataBinding.mapBindings(view, 9, null, VIEWS_WITH_IDS));
    }

    private ButtonPairBindingImpl2(DataBindingComponent b, View view, Object[] bindings) {
        // Slot 7 becomes leftButton and slot 8 rightButton; a slot holding a view of another type
        // throws ClassCastException here.
        super(b, view, (AppCompatButton) bindings[7], (AppCompatButton) bindings[8]);
        // mapped views without a field of their own
        AppCompatTextView actionLabel = (AppCompatTextView) bindings[3];
        AppCompatImageView rightIcon = (AppCompatImageView) bindings[6];
        AppCompatImageView leftIcon = (AppCompatImageView) bindings[4];
        LinearLayout startLayout = (LinearLayout) bindings[1];
        AppCompatTextView endLabel = (AppCompatTextView) bindings[2];
        AppCompatImageView gradientIcon = (AppCompatImageView) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Sets the dirty bit and schedules one executeBindings pass.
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
