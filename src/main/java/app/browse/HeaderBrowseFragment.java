package app.browse;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.BrowseFrameLayout;

import focus.FocusSearchListener;

import ir.zenvovel.store.R;
import ir.zenvovel.store.presentation.view.channel.HeaderFragment;

/**
 * Browse fragment base that moves focus between the header and the rows.
 */
public class HeaderBrowseFragment extends BrowseSupportFragment {
    public FrameLayout rowsContainer;
    public static final int DEFAULT_FOCUS;

    static {
        DEFAULT_FOCUS = 0;
    }

    @Override
    public void K(Bundle savedInstanceState) {
        super.K( savedInstanceState );
        // Block descendant focus
        rowsContainer.setDescendantFocusability( ViewGroup.FOCUS_BLOCK_DESCENDANTS );

        // Both the fragment view and the activity are needed to find the header and the browse
        // frame; otherwise focus search stays default.
        if( C() != null && m() != null) {

            // Header container of the activity
            final View headerListFrame = m().findViewById(R.id.header);

            // BrowseFrameLayout is used to set OnFocusSearchListener
            BrowseFrameLayout browseFrame = C().findViewById(R.id.browse_frame);
            // Focus searches leaving the browse frame are routed to the activity's header list.
            browseFrame.setOnFocusSearchListener( new FocusSearchListener( headerListFrame, 2 ) );
        }
    }

    @Override
    public void O(Bundle savedInstanceState) {
        super.O(savedInstanceState);
        // Don't show the headers
        U0( 3 );
        // Set after U0 so the headers stay hidden even if the superclass call changes this field.
        K = false;
    }

    @Override
    public final View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.P(inflater, container, savedInstanceState);

        rowsContainer = view.findViewById(R.id.browse_container_dock);
        return view;
    }

    @Override
    public void a0(){
        super.a0();
        // The tab fragment is looked up by a tag equal to the selected tab index as a string.
        Fragment headerFragment = m().w().B(Integer.toString(HeaderFragment.selectedTabIndex));
        if(headerFragment != null)
            headerFragment.C().requestFocus();

        Bundle args = n();
        // Without arguments of its own, the parent fragment's arguments are used for the flag.
        if (args == null) {
            Fragment fragment = w();
            if(fragment != null)
                args = fragment.n();
        }
        if (args != null && args.getBoolean("HEADER_FOCUS") ) {
            m().w().A(R.id.header).C().requestFocus();
            // The flag is cleared so that later resumes do not pull focus back to the header.
            args.putBoolean("HEADER_FOCUS", false);
        }

    }

    /**
     * Slides the rows back to the top when {@code seek} is 0,
     * otherwise moves them down by a fixed offset.
     */
    public final void animateRowsTranslation(int seek) {
        FrameLayout browseRowsFragment =
                (FrameLayout) m().findViewById(R.id.main_browse_fragment);
        // Any value other than 0 gives the same fixed offset; the sign and size of seek are
        // ignored.
        if (seek == 0) {
            ObjectAnimator.ofFloat(browseRowsFragment, "translationY", 0.0F)
                    .setDuration(y().getInteger(android.R.integer.config_shortAnimTime))
                    .start();
        } else {
            ObjectAnimator.ofFloat(browseRowsFragment, "translationY",
                    y().getDimensionPixelSize(R.dimen.padding_ex_small))
                    .setDuration(y().getInteger(android.R.integer.config_shortAnimTime))
                    .start();
        }
    }

    /**
     * Lets the rows container take focus before its descendants again.
     */
    public final void blockDescendantFocus() {
        rowsContainer.setDescendantFocusability( ViewGroup.FOCUS_BEFORE_DESCENDANTS );
    }


}
