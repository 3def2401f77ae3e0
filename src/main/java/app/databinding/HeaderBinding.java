/*
 * Typed base holding the binding of a nested PaymentCardBinding together with six views of one
 * layout, all set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {

    /**
     * Stored as given; a null argument leaves this field null.
     */
    public final PaymentCardBinding toolbarContent;

    public final AppCompatTextView titleView;

    public final ConstraintLayout infoLayout;
    public final FrameLayout badgeView;

    public final ConstraintLayout footerLayout;
    public final AppCompatTextView priceView;
    public final AppCompatTextView countView;

    public HeaderBinding(DataBindingComponent bindingComponent, View root,
                            PaymentCardBinding toolbarContent, AppCompatTextView titleView,
                            ConstraintLayout infoLayout, FrameLayout badgeView,
                            ConstraintLayout footerLayout, AppCompatTextView priceView,
                            AppCompatTextView countView) {
        // Passes 1 as the base's local field count, not viewIndex, so the base keeps one observed
        // field slot for this binding.
        super(bindingComponent, root, 1);

        this.toolbarContent = toolbarContent;

        this.titleView = titleView;

        this.infoLayout = infoLayout;
        this.badgeView = badgeView;

        this.footerLayout = footerLayout;
        this.priceView = priceView;
        this.countView = countView;
    }

    public static final int viewIndex = 0;
}
