/*
 * Holds the views of the payment method selection layout as public fields, including a nested
 * PaymentCardBinding for an included card; PaymentInfoBindingImpl is the concrete subclass that
 * fills them.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBarBinding extends ViewDataBinding {

    public static final int ZERO = 0;
    public final PaymentCardBinding paymentMethodSelectionPaymentInfo;
    public final AppCompatButton paymentMethodSelectionCreditButton;
    public final AppCompatButton paymentMethodSelectionOtherMethodsButton;
    public final AppCompatTextView paymentMethodSelectionTitle;
    public final FrameLayout paymentMethodSelectionProgressBarContainer;
    public final FrameLayout panelFrame;

    public ActionBarBinding(DataBindingComponent dataBindingComponent, View view, AppCompatTextView appCompatTextView, PaymentCardBinding paymentCardBinding, FrameLayout frameLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, FrameLayout frameLayout2) {
        // The 1 is the local field count given to ViewDataBinding, the number of observable slots
        // this binding tracks.
        super(dataBindingComponent, view, 1);
        // Arguments arrive as title, payment card, panel frame, credit button, other-methods
        // button, progress container, which is not the order the fields are declared in, so a
        // subclass must pass them in this order.
        this.paymentMethodSelectionTitle = appCompatTextView;
        this.paymentMethodSelectionPaymentInfo = paymentCardBinding;
        this.panelFrame = frameLayout;
        this.paymentMethodSelectionCreditButton = appCompatButton;
        this.paymentMethodSelectionOtherMethodsButton = appCompatButton2;
        this.paymentMethodSelectionProgressBarContainer = frameLayout2;
    }

    public static ActionBarBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.fragment_payment_method_selection, null, false, null);
    }
}
