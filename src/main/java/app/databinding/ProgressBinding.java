/*
 * Holds the views of the payment guide and support layout: six included ImageLabelBindings, two
 * ConstraintLayouts, a progress bar, a message text, an image view and a scroll view;
 * PaymentGuideBindingImpl supplies them and drives the included bindings.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    public static final int ZERO = 0;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final AppCompatImageView qrCode;
    public final ImageLabelBinding itemFive;
    public final ImageLabelBinding itemFour;
    public final ImageLabelBinding itemOne;
    public final ImageLabelBinding itemSix;
    public final ImageLabelBinding itemThree;
    public final ImageLabelBinding itemTwo;
    public final AppCompatTextView messageText;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;

    public ProgressBinding(DataBindingComponent dataBindingComponent, View view, ImageLabelBinding imageLabelBinding, ImageLabelBinding imageLabelBinding2, ImageLabelBinding imageLabelBinding3, ImageLabelBinding imageLabelBinding4, ImageLabelBinding imageLabelBinding5, ImageLabelBinding imageLabelBinding6, ConstraintLayout constraintLayout, ProgressBar progressBar, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, ScrollView scrollView) {
        // The 6 is the local field count handed to ViewDataBinding; the subclass's dirty bit 64
        // sits just above the six bits it implies.
        super(dataBindingComponent, view, 6);
        // The six included bindings come first, in order one to six, followed by content layout,
        // progress bar, footer layout, message text, image and scroll view; subclasses pass them
        // in this order.
        this.itemOne = imageLabelBinding;
        this.itemTwo = imageLabelBinding2;
        this.itemThree = imageLabelBinding3;
        this.itemFour = imageLabelBinding4;
        this.itemFive = imageLabelBinding5;
        this.itemSix = imageLabelBinding6;
        this.contentLayout = constraintLayout;
        this.progressBar = progressBar;
        this.footerLayout = constraintLayout2;
        this.messageText = appCompatTextView;
        this.qrCode = appCompatImageView;
        this.scrollView = scrollView;
    }

    public static ProgressBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, with no DataBindingComponent.
        return inflateInternal(inflater, R.layout.fragment_payment_guide_and_support, null, false, null);
    }
}
