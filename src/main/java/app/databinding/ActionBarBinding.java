package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Payment screen whose panel is an included binding; that include is its 1 observable field.
 */
public abstract class ActionBarBinding extends ViewDataBinding {

    public static final int ZERO = 0;
    public final PaymentCardBinding actionsPanel;
    public final AppCompatButton cancelButton;
    public final AppCompatButton confirmButton;
    public final AppCompatTextView titleText;
    public final FrameLayout bottomFrame;
    public final FrameLayout panelFrame;

    /**
     * The title comes before the panel; the two frames are the third and last arguments.
     */
    public ActionBarBinding(DataBindingComponent dataBindingComponent, View view, AppCompatTextView appCompatTextView, PaymentCardBinding paymentCardBinding, FrameLayout frameLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, FrameLayout frameLayout2) {
        super(dataBindingComponent, view, 1);
        this.titleText = appCompatTextView;
        this.actionsPanel = paymentCardBinding;
        this.panelFrame = frameLayout;
        this.cancelButton = appCompatButton;
        this.confirmButton = appCompatButton2;
        this.bottomFrame = frameLayout2;
    }

    public static ActionBarBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.fragment_payment_method_selection, null, false, null);
    }
}
