/*
 * A concrete binding over InstantInstallBinding that binds no content. executeBindings just clears
 * the flags, and hasPendingBindings reports whether invalidateAll set one since the last pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_instant_install; its views are found by tag (slots 1 to 7).
 */
public final class FragmentInstantInstallBinding extends InstantInstallBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    public FragmentInstantInstallBinding(DataBindingComponent bindingComponent, View root,
            AppCompatImageView imageView, AppCompatButton cancelButton, AppCompatTextView descriptionView,
            AppCompatButton installButton, ProgressBar progressBar, AppCompatTextView titleView) {
        // The views pass up in the same order: image, cancel, description, install, progress bar,
        // title.
        super(bindingComponent, root, imageView, cancelButton, descriptionView, installButton, progressBar, titleView);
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
        // Any later invalidateAll sets flag 1 again, and the requested rebind clears it with no
        // effect on the views.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
