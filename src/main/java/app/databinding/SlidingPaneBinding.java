package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * Sliding pane screen (the account area): the left pane with its title, description and bottom
 * gradient, the right pane with its title, the public-profile container and the footer. Each view
 * is fixed at construction; the ones used by code get fields here, named as PaymentMainFragment and
 * its presenter read them.
 */
public abstract class SlidingPaneBinding extends ViewDataBinding {

    public static final int NONE;
    public final FrameLayout publicProfileContainer;
    public final View leftPaneBottomGradiant;
    public final AppCompatTextView rightPaneTitle;
    public final AppCompatTextView footerText;
    public final ConstraintLayout leftPane;
    public final AppCompatTextView leftPaneDesc;
    public final FrameLayout rightPane;
    public final AppCompatTextView leftPaneTitle;
    /**
     * Typed as SlidingPaneLayout, so callers can open or close the pane without casting.
     */
    public final SlidingPaneLayout slidingPane;

    static {
        NONE = 0;
    }

    public SlidingPaneBinding(DataBindingComponent bindingComponent, View view, FrameLayout publicProfileContainer, View leftPaneBottomGradiant, AppCompatTextView rightPaneTitle, AppCompatTextView footerText, ConstraintLayout leftPane, AppCompatTextView leftPaneDesc, FrameLayout rightPane, AppCompatTextView leftPaneTitle, SlidingPaneLayout slidingPane) {
        // No observable fields are registered, so nothing outside invalidateAll marks this dirty.
        super(bindingComponent, view, 0);
        this.publicProfileContainer = publicProfileContainer;
        this.leftPaneBottomGradiant = leftPaneBottomGradiant;
        this.rightPaneTitle = rightPaneTitle;
        this.footerText = footerText;
        this.leftPane = leftPane;
        this.leftPaneDesc = leftPaneDesc;
        this.rightPane = rightPane;
        this.leftPaneTitle = leftPaneTitle;
        this.slidingPane = slidingPane;
    }

    public static SlidingPaneBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.payment_main, null, false, null);
    }
}
