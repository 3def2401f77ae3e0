/*
 * Abstract binding for a checkout-style screen holding text rows for title, price, fee, tax,
 * discount, total and contact details, plus four buttons, a flow helper, dividers and a scroll
 * container. Every view is passed in once and kept in a final field; inflate builds the binding
 * from R.layout.fragment_app_extra_details.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CheckoutActivityBinding extends ViewDataBinding {

    public static final int NONE;
    public final AppCompatTextView addressText;
    public final AppCompatTextView discountText;
    public final ConstraintLayout paymentCard;
    public final AppCompatTextView emailText;
    public final AppCompatTextView feeText;
    public final AppCompatTextView itemCountText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView phoneText;
    public final View divider;
    public final AppCompatButton applyButton;
    public final AppCompatButton cancelButton;
    public final ScrollView scrollContainer;
    public final AppCompatButton closeButton;
    public final AppCompatTextView priceText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView taxText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView totalText;
    /**
     * A ConstraintLayout Flow helper, which arranges the views it references in a chain or wrapped
     * rows rather than drawing content itself.
     */
    public final Flow flow;
    public final AppCompatButton payButton;
    public final View bottomDivider;

    static {
        NONE = 0;
    }

    /**
     * Argument order must match what subclasses pass: swapping two AppCompatTextView parameters
     * would still compile and silently swap the views behind the fields.
     */
    public CheckoutActivityBinding(DataBindingComponent bindingComponent, View view, AppCompatTextView addressText, AppCompatTextView discountText, ConstraintLayout paymentCard, AppCompatTextView emailText, AppCompatTextView feeText, AppCompatTextView itemCountText, AppCompatTextView labelText, AppCompatTextView phoneText, View divider, AppCompatButton applyButton, AppCompatButton cancelButton, ScrollView scrollContainer, AppCompatButton closeButton, AppCompatTextView priceText, AppCompatTextView statusText, AppCompatTextView subtitleText, AppCompatTextView taxText, AppCompatTextView titleText, AppCompatTextView totalText, Flow flow, AppCompatButton payButton, View bottomDivider) {
        // The 0 registers no observable local fields, so these views change only when code writes
        // to them.
        super(bindingComponent, view, 0);
        this.addressText = addressText;
        this.discountText = discountText;
        this.paymentCard = paymentCard;
        this.emailText = emailText;
        this.feeText = feeText;
        this.itemCountText = itemCountText;
        this.labelText = labelText;
        this.phoneText = phoneText;
        this.divider = divider;
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.scrollContainer = scrollContainer;
        this.closeButton = closeButton;
        this.priceText = priceText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.taxText = taxText;
        this.titleText = titleText;
        this.totalText = totalText;
        this.flow = flow;
        this.payButton = payButton;
        this.bottomDivider = bottomDivider;
    }

    public static CheckoutActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the root only supplies layout params and the caller adds the
        // view; with true the inflated view is added to root right away.
        return inflateInternal(inflater, R.layout.fragment_app_extra_details, root, attachToRoot, null);
    }
}
