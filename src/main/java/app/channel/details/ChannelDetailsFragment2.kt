/*
 * Shows a channel's report reasons in a leanback grid. onViewCreated reads a serialized
 * ChannelDetails from the arguments into the public fields. Then, unless the id is -1, it fetches
 * the reasons through the view model into reasonsAdapter and wires one MultiTypeCallback for both
 * selections and clicks. clearRows and getRowsAdapter give other classes the same adapter that the
 * grid shows.
 */
package app.channel.details

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.lifecycle.liveData
import app.browse.ObserverAdapter as FunctionObserver
import app.browse.ResultHandler as ResultCallback
import app.ui.rows.CardPresenter
import app.dispatch.MultiTypeCallback
import app.channel.ChannelViewModel
import app.channel.FetchReportReasons
import ir.zenvovel.store.model.channel.details.ChannelDetails

class ChannelDetailsFragment2 : BaseHiltFragment() {
    var channelId: Int? = null
    var channelTitle: String? = null
    var channelCategory: String? = null
    var priceText: String? = null
    var firstTag: String? = null

    /**
     * viewModelLazy is a second viewModels() delegate on the same fragment, so both resolve to one
     * ChannelViewModel instance.
     */
    private val viewModel: ChannelViewModel by viewModels()

    /** The same view model, for the report click (MultiTypeCallback kind 3). */
    val viewModelLazy: Lazy<ChannelViewModel> = viewModels()

    /** The reported channel's id. */
    val contentId: Long? get() = channelId?.toLong()

    private val reasonsAdapter = ArrayObjectAdapter(CardPresenter(1))

    /** The grid's items: the report reasons. */
    fun getRowsAdapter(): ArrayObjectAdapter = reasonsAdapter

    fun clearRows() = reasonsAdapter.clear()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // arguments
        val arguments = arguments
        // Channel
        val channel = arguments?.getSerializable("channel") as ChannelDetails
        channelId = channel.id
        channelTitle = channel.title
        channelCategory = channel.category
        val price = channel.price
        // priceText stays null when the channel has no price.
        priceText =
            if (price != null) {
                val priceString = price.toString()
                val priceUnit = channel.priceUnit(requireContext())
                android.support.v4.media.session.a_2.l(requireContext(), priceUnit, priceString)
            } else {
                null
            }
        val tags = channel.tags
        // firstTag becomes an empty string, never null, when the channel has no tags or an empty
        // tag list.
        firstTag = if (tags == null) null else tags.firstOrNull()
        if (firstTag == null) {
            firstTag = ""
        }

        // The grid is set up for a null id or any id other than -1. For -1, only the fields above
        // are filled in.
        if (channelId == null || channelId != -1) {
            // The liveData block runs FetchReportReasons only while the LiveData has an active
            // observer, which here is tied to the view lifecycle.
            val reportReasons = liveData { FetchReportReasons(this, viewModel) }
            reportReasons.observe(viewLifecycleOwner, FunctionObserver(2, ResultCallback(this, 2)))
            setupGrid()
            val rowsFragment = gridContainer()
            rowsFragment.adapter = reasonsAdapter
            val listener = MultiTypeCallback(this, 3)
            rowsFragment.setOnItemViewSelectedListener(listener)
            // The callback gets both the grid's selections and, through its presenter, the clicks
            // that send the report.
            val rowsView = rowsFragment.gridPresenter
            if (rowsView != null) {
                rowsView.onItemViewClickedListener = listener
            }
        }
    }
}
