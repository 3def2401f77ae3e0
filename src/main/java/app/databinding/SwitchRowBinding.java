/*
 * Abstract binding for a row with an icon, a label and a toggle switch; the public target string
 * is what SwitchRowBindingImpl writes into the label, while the switch and icon are left for
 * calling code to drive.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowBinding extends ViewDataBinding {

    public static final int NONE;
    /**
     * Mutable; a new value appears only after a rebind runs with a dirty bit set.
     */
    public String target;
    public final AppCompatImageView iconView;
    public final SwitchCompat toggleSwitch;
    public final AppCompatTextView labelText;

    static {
        NONE = 0;
    }

    public SwitchRowBinding(DataBindingComponent bindingComponent, View view, AppCompatImageView iconView, SwitchCompat toggleSwitch, AppCompatTextView labelText) {
        super(bindingComponent, view, 0);
        this.iconView = iconView;
        this.toggleSwitch = toggleSwitch;
        this.labelText = labelText;
    }
}
