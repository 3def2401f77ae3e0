/*
 * Builds the rows adapter and the click handling once in onCreate, then lets a LiveData run
 * FetchChannelDetails and hands every emitted state to DetailsDataHandler. channelInfo is the
 * state shared between calls. While it is null no rows are placed. Once it is set, the overview
 * row goes to key 0 and, when the activity names a related row, its two collectors start.
 * startSubscriptionService reads channelInfo's id, so it only names a channel after one has
 * loaded.
 */
package ir.zenvovel.store.presentation.view.detail.channel

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import androidx.fragment.app.viewModels
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.Action
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import app.adapters.ItemDiffCallback
import app.channel.details2.ChannelRowCollector
import app.channel.details2.RowSelectionCollector
import presenter.ItemPresenter
import kotlinx.coroutines.launch
import app.channel.ChannelViewModel
import app.channel.FetchChannelDetails
import app.channel.details2.ChannelDetailsCallbacks
import app.collections2.DetailsType
import app.common.CommonHelpers
import callback.ResultCallback
import ir.evvera.channels.serviceprovider.service.ChannelsResultReceiver
import ir.zenvovel.store.R
import ir.zenvovel.store.model.channel.details.ChannelDetails
import app.details.DetailsDataHandler

/**
 * The channel details screen: the channel that the activity's "channel_id" extra names, as the
 * channels backend describes it, in an overview row with its actions and a rating row, as
 * DetailsDataHandler shows them. Whether the user subscribes to it is asked of the channels app's
 * service (startSubscriptionService); ChannelDetailsCallbacks reads the reply and handles the rows'
 * clicks. Row 2 lists the other channels of the sub-collection
 * that the "channel_related_row_id" extra names (ChannelRowCollector, RowSelectionCollector).
 */
class ChannelDetailsFragment : DetailsSupportFragment() {

    /** The channel shown; null until the backend answers. */
    var channelInfo: ChannelDetails? = null

    /** The channel shown, as the extra details screen receives it. */
    val channel: ChannelDetails?
        get() = channelInfo

    /**
     * viewModels() without a factory argument uses defaultViewModelProviderFactory below; the
     * model is made on the first read of value, in onCreate.
     */
    val viewModel: Lazy<ChannelViewModel> = viewModels()

    /** The overview row's actions. */
    var rowsAdapter: SparseArrayObjectAdapter? = null

    /** The overview row's presenter. */
    var rowPresenter: FullWidthDetailsOverviewRowPresenter? = null

    /** The banner shown as the row image; set once. */
    var backgroundUrl: String? = null

    /** Set while a request to the channels app's service waits for its reply. */
    var loadPending: Boolean = false

    /**
     * The default factory is passed through CommonHelpers.fragmentFactory, and what that returns
     * builds every model this fragment gets from viewModels().
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = FullWidthDetailsOverviewRowPresenter(ChannelDescriptionPresenter())
        rowPresenter = presenter
        val selector = ClassPresenterSelector()
        selector.addClassPresenter(DetailsOverviewRow::class.java, presenter)
        selector.addClassPresenter(ListRow::class.java, ListRowPresenter())
        // SparseArrayObjectAdapter keeps rows by key, in key order. The overview (0), related
        // channels (2) and rating (3) rows can therefore arrive in any order and still show from
        // top to bottom.
        val rows = SparseArrayObjectAdapter(selector)
        adapter = rows
        // Clicks on the rows' items (related channels, rating cards) and row selection.
        val listener = ChannelDetailsCallbacks(this, 2)
        onItemViewClickedListener = listener
        setOnItemViewSelectedListener(listener)

        val channelId = requireActivity().intent.getIntExtra("channel_id", -1)
        // Without a channel id nothing is fetched and the screen stays empty.
        if (channelId == -1) return
        val model = viewModel.value
        // Made once, outside the observer, so that every emitted state works on the same row
        // object.
        val detailsRow = DetailsOverviewRow(Any())
        // The liveData block starts when the observer becomes active, and its values reach the
        // observer on the main thread.
        liveData<Any?> { FetchChannelDetails(this, model, channelId) }
            .observe(this, Observer { state ->
                // DetailsDataHandler shows the channel in the overview row with its actions, asks the
                // channels app whether the user subscribes, and adds the rating row (row 3); or, when
                // the backend cannot be reached, offers to load the screen again.
                DetailsDataHandler(this, view, channelId, detailsRow).invoke(state)
                // A state after which channelInfo is still null adds no rows and starts no
                // collectors.
                if (channelInfo == null) return@Observer
                // set replaces whatever is at key 0, so a later state never adds a second overview
                // row.
                rows.set(0, detailsRow)
                // The other channels of the sub-collection that the channel was opened from, once
                // the channel is known, so that it is left out; RowSelectionCollector puts their
                // row on the screen (row 2) when they have loaded and there are any.
                val relatedRowId = requireActivity().intent.getIntExtra("channel_related_row_id", -1)
                // -1, the default, means the screen was opened without a related row.
                if (relatedRowId != -1) {
                    val related = PagingDataAdapter(ItemPresenter(1), ItemDiffCallback(0))
                    // Both coroutines run in lifecycleScope, so they end when the fragment is
                    // destroyed; both are given the same PagingDataAdapter.
                    lifecycleScope.launch { ChannelRowCollector(relatedRowId, related, this@ChannelDetailsFragment)(this) }
                    lifecycleScope.launch { RowSelectionCollector(relatedRowId, related, this@ChannelDetailsFragment)(this) }
                }
            })
    }

    /**
     * A row of the screen was selected (index in the rows adapter, -1 when not found): the title
     * shows only while the overview row (index 0) is selected, as leanback's details screen does.
     */
    fun onRowSelected(index: Int, type: DetailsType) {
        // For example, index 0 or -1 shows the title, while index 2 (related channels) or 3
        // (rating) hides it.
        showTitle(index <= 0)
    }

    /**
     * Asks the channels app's service (component, as "package/class") whether the user subscribes
     * to the channel shown; the reply reaches callback with the result code and the reply bundle.
     */
    fun startSubscriptionService(component: String, callback: ResultCallback) {
        // The receiver is built on a main-looper Handler and then travels to the other app inside
        // the intent.
        val receiver = ChannelsResultReceiver(Handler(Looper.getMainLooper()))
        receiver.setReceiver(callback)
        val intent = Intent()
        // unflattenFromString returns null when component has no '/', which leaves the intent
        // without a component.
        intent.component = ComponentName.unflattenFromString(component)
        intent.putExtra(ChannelsResultReceiver.RESULT_CALLBACK, receiver)
        intent.putExtra(ChannelsResultReceiver.CHANNEL_ID, channelInfo?.id ?: -1)
        requireContext().startService(intent)
    }

    /**
     * Shows whether the user subscribes to the channel (1) or not (0), as the channels app's service
     * answered, in the row's subscribe action.
     */
    fun setSubscribeAction(subscribed: Int) {
        // Any value other than 1, such as 0 or -1, shows the subscribe label.
        val label = if (subscribed == 1) R.string.channel_subscribed else R.string.channel_subscribe
        // Setting key ACTION_SUBSCRIBE swaps the action in place; when rowsAdapter is null the
        // call does nothing.
        rowsAdapter?.set(ACTION_SUBSCRIBE, Action(ACTION_SUBSCRIBE.toLong(), getString(label)))
    }

    private companion object {
        const val ACTION_SUBSCRIBE = 1
    }
}

/** The overview row's text: the channel's name, its category, and its description. */
private class ChannelDescriptionPresenter : AbstractDetailsDescriptionPresenter() {
    override fun onBindDescription(vh: ViewHolder, item: Any) {
        // The overview row's item must be a ChannelDetails when this binds, or the cast throws
        // ClassCastException.
        val channel = item as ChannelDetails
        vh.title.text = channel.name ?: channel.title
        vh.subtitle.text = channel.category
        // Uses the description, else the summary, else an empty string, with its HTML markup
        // rendered in compact mode.
        vh.body.text = Html.fromHtml(channel.description ?: channel.summary ?: "", Html.FROM_HTML_MODE_COMPACT)
    }
}
