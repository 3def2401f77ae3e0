/*
 * Concrete binding for the sliding pane screen that receives its nine views ready-made and
 * forwards them to the base class by position. Thirteen ids are mapped to slots 1 to 13; there are
 * no bound expressions, so the dirty flag only records that a pass is pending, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public final class SlidingPaneBindingImpl extends SlidingPaneBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.header_layout, 1);
        VIEWS_WITH_IDS.put(R.id.left_start_barrier, 2);
        VIEWS_WITH_IDS.put(R.id.left_end_barrier, 3);
        VIEWS_WITH_IDS.put(R.id.action_start_barrier, 4);
        VIEWS_WITH_IDS.put(R.id.action_end_barrier, 5);
        VIEWS_WITH_IDS.put(R.id.right_start_barrier, 6);
        VIEWS_WITH_IDS.put(R.id.right_end_barrier, 7);
        VIEWS_WITH_IDS.put(R.id.icon_view, 8);
        VIEWS_WITH_IDS.put(R.id.router_layout, 9);
        VIEWS_WITH_IDS.put(R.id.inner_frame, 10);
        VIEWS_WITH_IDS.put(R.id.detail_frame, 11);
        VIEWS_WITH_IDS.put(R.id.detail_pane_layout, 12);
        VIEWS_WITH_IDS.put(R.id.divider_view, 13);
    }

    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll runs.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public SlidingPaneBindingImpl(DataBindingComponent b, View view, FrameLayout headerLayout, View dividerView, AppCompatTextView actionText, AppCompatTextView footerText, ConstraintLayout summaryLayout, AppCompatTextView subtitleText, FrameLayout detailFrame, AppCompatTextView titleText, SlidingPaneLayout slidingPane) {
        // Forwarded by position, so headerLayout lands in publicProfileContainer, dividerView in
        // leftPaneBottomGradiant, actionText in rightPaneTitle, summaryLayout in leftPane,
        // subtitleText in leftPaneDesc, detailFrame in rightPane and titleText in leftPaneTitle;
        // reordering either parameter list changes which view each field holds.
        super(b, view, headerLayout, dividerView, actionText, footerText, summaryLayout, subtitleText, detailFrame, titleText, slidingPane);
    }
}
