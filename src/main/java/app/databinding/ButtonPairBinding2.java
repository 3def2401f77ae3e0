/*
 * Typed base holding the two buttons of a paired-button layout, which subclasses such as
 * ButtonsBinding pass in.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding2 extends ViewDataBinding {
    public final AppCompatButton leftButton;
    public final AppCompatButton rightButton;

    public ButtonPairBinding2(DataBindingComponent bindingComponent, View root,
                                 AppCompatButton leftButton, AppCompatButton rightButton) {
        // viewIndex, which is 0, is the base's local field count.
        super(bindingComponent, root, viewIndex);

        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    public static final int viewIndex = 0;
}
