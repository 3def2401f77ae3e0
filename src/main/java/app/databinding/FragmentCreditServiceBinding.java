/*
 * A concrete binding over ButtonLayoutBinding. Its executeBindings only clears the dirty flags
 * because nothing is bound, yet invalidateAll still sets a flag and requests a rebind, so the
 * framework runs one empty pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_credit_service: four texts (slots 1 to 4, by tag) and the action button;
 * no variables are bound.
 */
public final class FragmentCreditServiceBinding extends ButtonLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    /**
     * The constructor sets no flags, so hasPendingBindings stays false until invalidateAll is
     * called.
     */
    public FragmentCreditServiceBinding(DataBindingComponent bindingComponent, View root,
            AppCompatButton actionButton, ConstraintLayout buttonContainer) {
        super(bindingComponent, root, actionButton, buttonContainer);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
