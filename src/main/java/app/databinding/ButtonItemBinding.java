/*
 * Binds one layout's button and keeps a single pending-rebind flag: invalidateAll raises it,
 * executeBindings clears it and hasPendingBindings reports it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ButtonItemBinding extends ViewDataBinding {
    public final AppCompatButton actionButton;

    public ButtonItemBinding(DataBindingComponent bindingComponent, View root,
                             AppCompatButton actionButton) {
        // No local fields are observed.
        super(bindingComponent, root, 0);

        this.actionButton = actionButton;
    }

    /**
     * 0 means nothing is pending; any other value, such as the 1 set by invalidateAll, means a
     * rebind is due.
     */
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view is written; clearing the flag is the whole pass.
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

        // The flag is raised first, so hasPendingBindings is already true when the scheduled pass
        // runs.
        requestRebind();
    }
}
