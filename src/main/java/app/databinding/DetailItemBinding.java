/*
 * Typed base that receives eleven views from a subclass and keeps each one in a public final
 * field: three ConstraintLayout containers and eight text views. The constructor assigns strictly
 * by argument position, and the parameter names do not match the fields they fill. A subclass must
 * therefore pass views in field order, not by parameter name, and swapping two views of the same
 * type still compiles.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the invoice card (invoice_info_layout): the title and the amount rows, three of which
 * (discount, profit, voucher) have a container that the invoice shows or hides.
 */
public abstract class DetailItemBinding extends ViewDataBinding {
    public final AppCompatTextView invoiceInfoCardTotalAmount;
    public final AppCompatTextView invoiceInfoCardOrderDiscount;

    public final ConstraintLayout invoiceInfoCardOrderDiscountContainer;
    public final AppCompatTextView invoiceInfoCardOrderAmount;
    public final AppCompatTextView invoiceInfoCardPurchaseProfit;

    public final ConstraintLayout invoiceInfoCardPurchaseProfitContainer;
    public final AppCompatTextView invoiceInfoCardNetAmount;
    public final AppCompatTextView invoiceInfoCardTitle;
    public final AppCompatTextView invoiceInfoCardVoucherAmount;

    public final ConstraintLayout invoiceInfoCardVoucherAmountContainer;
    public final AppCompatTextView invoiceInfoCardVoucherLabel;

    public DetailItemBinding(DataBindingComponent bindingComponent, View root,
                                AppCompatTextView titleView, AppCompatTextView subtitleView,
                                ConstraintLayout infoLayout, AppCompatTextView valueView,
                                AppCompatTextView unitView, ConstraintLayout detailLayout,
                                AppCompatTextView labelView, AppCompatTextView valueTwoView,
                                AppCompatTextView labelTwoView, ConstraintLayout footerLayout,
                                AppCompatTextView footerView) {
        // viewIndex, which is 0, is passed as the base's local field count.
        super(bindingComponent, root, viewIndex);

        // An example of the positional mapping: the first argument, titleView, fills the
        // total-amount field, and the eighth, valueTwoView, fills the title field.
        this.invoiceInfoCardTotalAmount = titleView;
        this.invoiceInfoCardOrderDiscount = subtitleView;

        this.invoiceInfoCardOrderDiscountContainer = infoLayout;
        this.invoiceInfoCardOrderAmount = valueView;
        this.invoiceInfoCardPurchaseProfit = unitView;

        this.invoiceInfoCardPurchaseProfitContainer = detailLayout;
        this.invoiceInfoCardNetAmount = labelView;
        this.invoiceInfoCardTitle = valueTwoView;
        this.invoiceInfoCardVoucherAmount = labelTwoView;

        this.invoiceInfoCardVoucherAmountContainer = footerLayout;
        this.invoiceInfoCardVoucherLabel = footerView;
    }

    public static final int viewIndex = 0;
}
