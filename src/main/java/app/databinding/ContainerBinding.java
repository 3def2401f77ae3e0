package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The payment base layout (fragment_payment_base): the content container, and the info, pay and
 * progress-bar frames; no variables are bound.
 */
public abstract class ContainerBinding extends ViewDataBinding {

    public static final int ZERO = 0;
    public final LinearLayout paymentBaseContainer;
    public final FrameLayout paymentBaseInfoContainer;
    public final FrameLayout paymentBaseProgressBarContainer;
    public final FrameLayout paymentBasePayContainer;

    /**
     * The frames arrive in the order info, pay, progress bar, after the container.
     */
    public ContainerBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3) {
        super(dataBindingComponent, view, 0);
        this.paymentBaseContainer = linearLayout;
        this.paymentBaseInfoContainer = frameLayout;
        this.paymentBasePayContainer = frameLayout2;
        this.paymentBaseProgressBarContainer = frameLayout3;
    }

    public static ContainerBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.fragment_payment_base, null, false, null);
    }
}
