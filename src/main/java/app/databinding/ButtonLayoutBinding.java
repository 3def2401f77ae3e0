/*
 * Abstract data-binding holder for a layout with one action button inside a constraint container;
 * a subclass supplies both views, and inflate builds the binding from
 * R.layout.fragment_credit_service.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonLayoutBinding extends ViewDataBinding {

    public static final int NONE;
    public final AppCompatButton actionButton;
    public final ConstraintLayout buttonContainer;

    static {
        NONE = 0;
    }

    public ButtonLayoutBinding(DataBindingComponent bindingComponent, View view, AppCompatButton actionButton, ConstraintLayout buttonContainer) {
        // The 0 tells the base binding there are no observable local fields to watch.
        super(bindingComponent, view, 0);
        this.actionButton = actionButton;
        this.buttonContainer = buttonContainer;
    }

    public static ButtonLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a view group itself.
        return inflateInternal(inflater, R.layout.fragment_credit_service, null, false, null);
    }
}
