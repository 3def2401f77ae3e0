package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a detail layout: a title and subtitle, then three sections (info, detail and footer),
 * each a container with its text views.
 */
public abstract class DetailItemBinding extends ViewDataBinding {
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    public final ConstraintLayout infoLayout;
    public final AppCompatTextView valueView;
    public final AppCompatTextView unitView;

    public final ConstraintLayout detailLayout;
    public final AppCompatTextView labelView;
    public final AppCompatTextView valueTwoView;
    public final AppCompatTextView labelTwoView;

    public final ConstraintLayout footerLayout;
    public final AppCompatTextView footerView;

    /**
     * The order of the arguments is the order subclasses must follow when passing mapped views;
     * every argument is stored as is.
     */
    public DetailItemBinding(DataBindingComponent bindingComponent, View root,
                                AppCompatTextView titleView, AppCompatTextView subtitleView,
                                ConstraintLayout infoLayout, AppCompatTextView valueView,
                                AppCompatTextView unitView, ConstraintLayout detailLayout,
                                AppCompatTextView labelView, AppCompatTextView valueTwoView,
                                AppCompatTextView labelTwoView, ConstraintLayout footerLayout,
                                AppCompatTextView footerView) {
        // Passes the constant viewIndex, which is 0.
        super(bindingComponent, root, viewIndex);

        this.titleView = titleView;
        this.subtitleView = subtitleView;

        this.infoLayout = infoLayout;
        this.valueView = valueView;
        this.unitView = unitView;

        this.detailLayout = detailLayout;
        this.labelView = labelView;
        this.valueTwoView = valueTwoView;
        this.labelTwoView = labelTwoView;

        this.footerLayout = footerLayout;
        this.footerView = footerView;
    }

    public static final int viewIndex = 0;
}
