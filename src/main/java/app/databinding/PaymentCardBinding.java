/*
 * Abstract binding for the payment info card, exposing a card view, three value text views and two
 * row containers as final fields. The constructor's parameter names differ from the field names,
 * so the mapping is by position: the second argument becomes paymentInfoPriceValue, the third
 * paymentInfoCreditServiceContainer, and so on.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentCardBinding extends ViewDataBinding {

    public final CardView cardView;
    public final AppCompatTextView paymentInfoPriceValue;
    public final ConstraintLayout paymentInfoCreditServiceContainer;
    public final AppCompatTextView paymentInfoCreditValue;
    public final ConstraintLayout paymentInfoProfitFromPurchaseContainer;
    public final AppCompatTextView paymentInfoProfitFromPurchaseValue;

    public PaymentCardBinding(DataBindingComponent bindingComponent, View view, CardView cardView, AppCompatTextView paymentLabel, ConstraintLayout paymentInfoPanel, AppCompatTextView paymentValue, ConstraintLayout paymentValuePanel, AppCompatTextView expiryValue) {
        // Zero observable local fields, so these views change only through direct writes.
        super(bindingComponent, view, 0);
        this.cardView = cardView;
        this.paymentInfoPriceValue = paymentLabel;
        this.paymentInfoCreditServiceContainer = paymentInfoPanel;
        this.paymentInfoCreditValue = paymentValue;
        this.paymentInfoProfitFromPurchaseContainer = paymentValuePanel;
        this.paymentInfoProfitFromPurchaseValue = expiryValue;
    }
}
