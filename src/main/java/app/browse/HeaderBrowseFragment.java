/*
 * Leanback browse fragment that keeps headers disabled and moves focus between the activity's
 * header_fragment and its rows. onCreateView stores the browse_container_dock container.
 * onActivityCreated then blocks focus for its descendants and gives the browse frame a focus
 * search listener built with the header frame. blockDescendantFocus reopens the container later.
 * onStart sends focus to the selected tab's header fragment, and to header_fragment when the
 * HEADER_FOCUS argument is set. animateRowsTranslation slides the main browse fragment vertically.
 */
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

import app.dispatch.MultiTypeCallback;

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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
        // Block descendant focus
        rowsContainer.setDescendantFocusability( ViewGroup.FOCUS_BLOCK_DESCENDANTS );

        // rowsContainer above is used without a check and relies on onCreateView having run first.
        // The listener is only installed when both the view and the activity exist.
        if( getView() != null && getActivity() != null) {

            // Header container of the activity
            final View headerListFrame = getActivity().findViewById(R.id.header_fragment);

            // BrowseFrameLayout is used to set OnFocusSearchListener
            BrowseFrameLayout browseFrame = getView().findViewById(R.id.browse_frame);
            browseFrame.setOnFocusSearchListener( new MultiTypeCallback( headerListFrame, 2 ) );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Don't show the headers; disabled headers also cannot be shown later.
        setHeadersState( HEADERS_DISABLED );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Later code uses rowsContainer without a null check, so it must be found here before
        // onActivityCreated.
        rowsContainer = view.findViewById(R.id.browse_container_dock);
        return view;
    }

    @Override
    public void onStart(){
        super.onStart();
        // Fragments are looked up by the selected tab index as a decimal tag, so index 2 finds the
        // fragment tagged "2".
        Fragment headerFragment = getActivity().getSupportFragmentManager().findFragmentByTag(Integer.toString(HeaderFragment.selectedTabIndex));
        if(headerFragment != null)
            headerFragment.getView().requestFocus();

        Bundle args = getArguments();
        // A fragment nested without its own arguments reads its parent's instead.
        if (args == null) {
            Fragment fragment = getParentFragment();
            if(fragment != null)
                args = fragment.getArguments();
        }
        if (args != null && args.getBoolean("HEADER_FOCUS") ) {
            getActivity().getSupportFragmentManager().findFragmentById(R.id.header_fragment).getView().requestFocus();
            // Clearing the flag in the same bundle means focus jumps to the header once; later
            // onStart calls leave it where it is.
            args.putBoolean("HEADER_FOCUS", false);
        }

    }

    /**
     * Slides the rows back to the top when {@code seek} is 0,
     * otherwise moves them down by a fixed offset.
     */
    public final void animateRowsTranslation(int seek) {
        FrameLayout browseRowsFragment =
                (FrameLayout) getActivity().findViewById(R.id.main_browse_fragment);
        // Only 0 slides back to translationY 0. Any other value, negatives included, moves to the
        // padding_ex_small offset, so the value of seek is not a distance. Both moves last
        // config_shortAnimTime.
        if (seek == 0) {
            ObjectAnimator.ofFloat(browseRowsFragment, "translationY", 0.0F)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .start();
        } else {
            ObjectAnimator.ofFloat(browseRowsFragment, "translationY",
                    getResources().getDimensionPixelSize(R.dimen.padding_ex_small))
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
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
