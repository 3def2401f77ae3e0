/*
 * Gives the report screens a shared layout and a grid. onCreateView inflates the layout and wraps
 * its views in GridViews. setupGrid puts a three-column ChoiceGrid child into the layout's frame,
 * and gridContainer returns it for adapters and listeners. Both references are dropped in
 * onDestroyView, so they are valid only while a view exists. gridContainer also needs setupGrid to
 * have run for the current view, or the !! throws.
 */
package app.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers
import ir.zenvovel.store.R

/**
 * Base of the report and feedback screens (fragment_base_vertical_grid): the app's banner card and
 * name above a grid of choices, which a VerticalGridSupportFragment in the layout's grid frame
 * shows.
 */
open class ReportGridFragment : Fragment() {

    /** The layout's views; null while the fragment has no view. */
    var binding: GridViews? = null

    /**
     * Set by setupGrid and cleared together with the view.
     */
    private var grid: ChoiceGrid? = null

    /** The screens' StoreViewModel comes from the app's dependency graph. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_base_vertical_grid, container, false)
        binding = GridViews(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The references are dropped so that nothing holds the destroyed view's widgets.
        binding = null
        grid = null
    }

    /** Puts the grid of choices, three columns wide, into the grid frame. */
    fun setupGrid() {
        // Focused items zoom slightly. false turns off dimming of unfocused items.
        val presenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_SMALL, false)
        presenter.numberOfColumns = 3
        val fragment = ChoiceGrid()
        fragment.gridPresenter = presenter
        // commitNow adds the grid at once, so gridContainer works as soon as this returns. replace
        // discards any grid from an earlier call.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_base_vertical_grid_view4, fragment)
            .commitNow()
        grid = fragment
    }

    /** The grid that setupGrid put in place. */
    fun gridContainer(): ChoiceGrid = grid!!

    /** The grid of choices; its clicks can also go to a listener of any row type. */
    class ChoiceGrid : VerticalGridSupportFragment() {
        fun setOnItemViewClickedListener(listener: BaseOnItemViewClickedListener<Any?>) {
            // Wraps a listener typed for any row so it can serve as this fragment's listener.
            // Every call passes straight through.
            onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
                listener.onItemClicked(itemViewHolder, item, rowViewHolder, row)
            }
        }
    }

    /** The views of fragment_base_vertical_grid that the screens fill. */
    class GridViews(root: View) {
        /**
         * requireViewById throws at once if an id is missing from the layout, instead of giving a
         * null later.
         */
        val bannerCardBaseVerticalGrid: CardView = root.requireViewById(R.id.banner_card_base_vertical_grid)
        val bannerImageBaseVerticalGrid: ImageView = root.requireViewById(R.id.fragment_base_vertical_grid_image3)
        val bodyText: AppCompatTextView = root.requireViewById(R.id.fragment_base_vertical_grid_text5)
        /** The channel report's line under the banner (the same view as bodyText). */
        val titleBaseVerticalGrid: AppCompatTextView? = bodyText
        /** The line below it: price and tag. */
        val infoBaseVerticalGrid: AppCompatTextView? = root.requireViewById(R.id.fragment_base_vertical_grid_text6)
    }
}
