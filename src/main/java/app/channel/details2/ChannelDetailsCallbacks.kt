/*
 * Turns replies from a channel service call into a subscribe action value of 1 or 0 on the channel
 * details fragment, and handles leanback row selection and item clicks on that screen. Each
 * instance serves one actionId, which fixes how onResult reads resultCode and the JSON reply.
 * Clicks branch on the item's type: a related channel opens another details screen and logs an
 * analytics event, and rating items open the rating screen.
 */
package app.channel.details2

import android.content.Intent
import android.os.Bundle
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import analytics.Logger2
import callback.ResultCallback
import app.collections2.DetailsType
import common.LazyFactory
import app.compat2.CompatHelper
import app.channel.PaymentChannel
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsActivity
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment
import ir.zenvovel.store.presentation.view.rate.RatingActivity
import rating.UserRatingItem
import rating.ItemType
import rating.OverallRatingItem
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class ChannelDetailsCallbacks(
    private val fragment: ChannelDetailsFragment,
    private val actionId: Int
) : ResultCallback, OnItemViewClickedListener, OnItemViewSelectedListener {

    /**
     * actionId selects how resultCode and the JSON reply are read; each branch acts only while the
     * fragment is added.
     */
    override fun onResult(resultCode: Int, result: Bundle) {
        when (actionId) {
            0 -> {
                fragment.takeIf { it.isAdded }?.let { frag ->
                    var hasError = true
                    // Action 0: code 100 leaves hasError true, so the action becomes 1; code 101
                    // gives 0 unless faultCode is 105, and unreadable JSON also gives 0; any other
                    // code passes default_error to c_2.s and gives 0.
                    if (resultCode == 100) {

                    } else if (resultCode == 101) {
                        try {
                            val json = JSONObject(result.getString("channel_service_result"))
                            if (json.getInt("faultCode") != 105) {
                                hasError = false
                            }
                        } catch (e: JSONException) {
                            hasError = false
                        }
                    } else {
                        frag.context?.let { ctx ->
                            com.bumptech.glide.c_2.s(ctx, ir.zenvovel.store.R.string.default_error)
                        }
                        hasError = false
                    }
                    frag.setSubscribeAction(if (hasError) 1 else 0)
                    frag.loadPending = false
                }
            }
            1 -> {
                fragment.takeIf { it.isAdded }?.let { frag ->
                    var hasError = true
                    // Action 1: code 100 gives 0; code 101 gives 0 only when faultCode equals 101;
                    // unreadable JSON gives 1, and any other code passes default_error to c_2.s
                    // and leaves 1.
                    if (resultCode == 100) {
                        hasError = false
                    } else if (resultCode == 101) {
                        try {
                            val json = JSONObject(result.getString("channel_service_result"))
                            // Example: faultCode 101 makes hasError false and the action 0, while
                            // faultCode 105 makes it 1.
                            hasError = json.getInt("faultCode") != 101
                        } catch (e: JSONException) {
                            hasError = true
                        }
                    } else {
                        frag.context?.let { ctx ->
                            com.bumptech.glide.c_2.s(ctx, ir.zenvovel.store.R.string.default_error)
                        }
                    }
                    frag.setSubscribeAction(if (hasError) 1 else 0)
                    frag.loadPending = false
                }
            }
            else -> {
                fragment.takeIf { it.isAdded }?.let { frag ->
                    if (resultCode == 100) {
                        // Any other actionId: only code 100 changes the action, read from the
                        // boolean result key; true gives 1, while false or unreadable JSON gives
                        // 0.
                        var success = false
                        try {
                            success = JSONObject(result.getString("channel_service_result")).getBoolean("result")
                        } catch (e: JSONException) {

                        }
                        frag.setSubscribeAction(if (success) 1 else 0)
                    } else {
                        // Here the action and loadPending are left as they were; only
                        // default_error is passed to c_2.s.
                        frag.context?.let { ctx ->
                            com.bumptech.glide.c_2.s(ctx, ir.zenvovel.store.R.string.default_error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the selected row's index in the fragment's adapter with the CHANNEL type; that
     * adapter must be a SparseArrayObjectAdapter or the cast throws.
     */
    override fun onItemSelected(holder: Presenter.ViewHolder?, item: Any?, rowHolder: RowPresenter.ViewHolder?, row: Row?) {
        (fragment.adapter as SparseArrayObjectAdapter).indexOf(row).let {
            fragment.onRowSelected(it, DetailsType.CHANNEL)
        }
    }

    override fun onItemClicked(holder: Presenter.ViewHolder?, item: Any?, rowHolder: RowPresenter.ViewHolder?, row: Row?) {
        val fragment = fragment

        // Clicks are ignored when there is no item or the fragment has no activity.
        if (item == null || fragment.activity == null) return

        when (item) {

            is PaymentChannel -> {
                val intent = android.content.Intent(fragment.activity, ChannelDetailsActivity::class.java).apply {
                    // The item's rowName is set from its row header before navigation, so row must
                    // be a ListRow with a header item or this line throws.
                    item.rowName = (row as ListRow).headerItem.name
                    putExtra("channel_id", item.id)
                    putExtra("channel_related_row_id", item.relatedRowId)
                }
                fragment.requireActivity().startActivity(intent)
                // rowHolder must be non-null for channel clicks; the selected position within the
                // row is logged as item_index.
                val position = CompatHelper.getSelectedPosition2(rowHolder!!)
                val paramsMap = HashMap<String, Any?>()
                val paramsBundle = Bundle()
                val title = item.title
                paramsMap["title"] = title
                paramsBundle.putString("title", title)
                Logger2.putParam(paramsMap, paramsBundle, "item_index", position)
                val parentTitle = item.title
                paramsMap["parent_title"] = parentTitle
                paramsBundle.putString("parent_title", parentTitle)
                Logger2.logEvent(
                    LazyFactory.tracker(),
                    "store_related_channel_clicked",
                    paramsMap,
                    paramsBundle
                )
            }
            is UserRatingItem -> {
                // Request code 2 marks this rating screen's result; when channelInfo is null the
                // channel id sent is 0, with the item's current rate.
                fragment.startActivityForResult(
                    RatingActivity.newIntent(
                        fragment.requireActivity(),
                        fragment.channelInfo?.id ?: 0,
                        ItemType.CHANNEL,
                        item.rate
                    ),
                    2
                )
            }
            is OverallRatingItem -> {
                // Opens the overall rating view without awaiting a result, passing the item's
                // rating and the user's rating, or 0 when channelInfo is null.
                fragment.startActivity(
                    RatingActivity.newRatingIntent(
                fragment.requireActivity(),
                item.rating,
                fragment.channelInfo?.userRating ?: 0
            ))
            }
        }
    }
}
