/*
 * Abstract binding that exposes two buttons, left and right, fixed at construction;
 * ButtonPairBindingImpl2 fills them from its mapped view slots and keeps the dirty-flag state.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding3 extends ViewDataBinding {

    public static final int NONE;
    public final AppCompatButton leftButton;
    public final AppCompatButton rightButton;

    static {
        NONE = 0;
    }

    public ButtonPairBinding3(DataBindingComponent bindingComponent, View view, AppCompatButton leftButton, AppCompatButton rightButton) {
        // Zero observable local fields, so the base binding registers no data listeners.
        super(bindingComponent, view, 0);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }
}
