package app.channel.details

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.d1_2
import androidx.lifecycle.o0_2
import app.browse.FunctionObserver
import app.browse.ResultCallback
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

    private val viewModel: ChannelViewModel by viewModels()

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
        priceText =
            if (price != null) {
                val priceString = price.toString()
                val priceUnit = channel.priceUnit(v0())
                android.support.v4.media.session.a_2.l(v0(), priceUnit, priceString)
            } else {
                null
            }
        val tags = channel.tags
        // An empty tag list or missing tags both end as an empty string, never null.
        firstTag = if (tags == null) null else tags.firstOrNull()
        if (firstTag == null) {
            firstTag = ""
        }

        // Because channelId is always set from the channel, this skips setup only for the id -1.
        if (channelId == null || channelId != -1) {
            val reportReasons = o0_2.h(FetchReportReasons(viewModel))
            reportReasons.d(viewLifecycleOwner, FunctionObserver(2, ResultCallback(this, 2)))
            val rowsFragment = rowsFragment()
            val listener = MultiTypeCallback(this, 3)
            rowsFragment.onItemViewSelectedListener = listener
            // The selection listener is set on both the rows fragment and its view so either path
            // reports item selection.
            val rowsView = rowsFragment.rowsView as d1_2?
            if (rowsView != null) {
                rowsView.f = listener
            }
        }
    }
}
