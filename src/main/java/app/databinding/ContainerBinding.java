package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a linear container and three frame slots; no variables are bound.
 */
public abstract class ContainerBinding extends ViewDataBinding {

    public static final int ZERO = 0;
    public final LinearLayout container;
    public final FrameLayout frameOne;
    public final FrameLayout frameThree;
    public final FrameLayout frameTwo;

    /**
     * The frames arrive in the order one, two, three, after the container.
     */
    public ContainerBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3) {
        super(dataBindingComponent, view, 0);
        this.container = linearLayout;
        this.frameOne = frameLayout;
        this.frameTwo = frameLayout2;
        this.frameThree = frameLayout3;
    }

    public static ContainerBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.fragment_payment_base, null, false, null);
    }
}
