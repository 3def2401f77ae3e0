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
 * Sliding pane screen. Each view is fixed at construction; the ones used by code get fields here.
 */
public abstract class SlidingPaneBinding extends ViewDataBinding {

    public static final int NONE;
    public final FrameLayout headerLayout;
    public final View dividerView;
    public final AppCompatTextView actionText;
    public final AppCompatTextView footerText;
    public final ConstraintLayout summaryLayout;
    public final AppCompatTextView subtitleText;
    public final FrameLayout detailFrame;
    public final AppCompatTextView titleText;
    /**
     * Typed as SlidingPaneLayout, so callers can open or close the pane without casting.
     */
    public final SlidingPaneLayout slidingPane;

    static {
        NONE = 0;
    }

    public SlidingPaneBinding(DataBindingComponent bindingComponent, View view, FrameLayout headerLayout, View dividerView, AppCompatTextView actionText, AppCompatTextView footerText, ConstraintLayout summaryLayout, AppCompatTextView subtitleText, FrameLayout detailFrame, AppCompatTextView titleText, SlidingPaneLayout slidingPane) {
        // No observable fields are registered, so nothing outside invalidateAll marks this dirty.
        super(bindingComponent, view, 0);
        this.headerLayout = headerLayout;
        this.dividerView = dividerView;
        this.actionText = actionText;
        this.footerText = footerText;
        this.summaryLayout = summaryLayout;
        this.subtitleText = subtitleText;
        this.detailFrame = detailFrame;
        this.titleText = titleText;
        this.slidingPane = slidingPane;
    }

    public static SlidingPaneBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.payment_main, null, false, null);
    }
}
