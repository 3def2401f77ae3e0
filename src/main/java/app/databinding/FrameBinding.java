/*
 * One class covers both the field holder and the concrete binding. It keeps a final FrameLayout
 * reference, tracks a single dirty flag, and inflates the fragment_setting layout. invalidateAll
 * sets the flag and requests a rebind, hasPendingBindings reads it, and executeBindings clears it
 * without touching a view, all under synchronized(this).
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FrameBinding extends androidx.databinding.ViewDataBinding {
    public long dirtyFlags;

    @NonNull
    public final FrameLayout frameLayout;

    public FrameBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, FrameLayout frameLayout) {
        super(bindingComponent, root, 0);
        this.frameLayout = frameLayout;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * root and attachToRoot are passed straight through, so with attachToRoot true the inflated
     * view is added to root.
     */
    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, null);
    }
}
