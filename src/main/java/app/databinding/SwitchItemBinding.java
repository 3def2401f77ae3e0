/*
 * Typed base holding one SwitchCompat, with a factory that inflates a fixed layout into an
 * optional parent.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchItemBinding extends ViewDataBinding {
    public final SwitchCompat switchView;

    public SwitchItemBinding(DataBindingComponent bindingComponent, View root,
                                SwitchCompat switchView) {
        super(bindingComponent, root, viewIndex);

        this.switchView = switchView;
    }

    public static final int viewIndex = 0;

    public static SwitchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated root is added to root. The binding is returned
        // either way and cast to SwitchItemBinding, which throws if the layout binds to another
        // class.
        return inflateInternal(inflater, R.layout.auto_update_card, root, attachToRoot, null);
    }
}
