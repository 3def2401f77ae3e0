/*
 * Handles clicks on a channel details row's actions. Only the action with id 2 does anything: it
 * starts AppExtraDetailsActivity with the channel and the CHANNEL details type as extras. Clicks
 * on every other id are ignored.
 */
package actions

import android.content.Intent
import androidx.leanback.widget.Action
import androidx.leanback.widget.OnActionClickedListener
import app.collections2.DetailsType
import ir.zenvovel.store.model.channel.details.ChannelDetails
import ir.zenvovel.store.presentation.view.detail.app.AppExtraDetailsActivity
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment

/**
 * The channel overview row's actions as DetailsDataHandler sets them (kind 1): action 2 opens the
 * extra details of the channel, as the channel screen's own "more" action does.
 */
class ActionClickHandler(
    private val kind: Int,
    private val fragment: ChannelDetailsFragment,
    private val channel: ChannelDetails,
) : OnActionClickedListener {
    override fun onActionClicked(action: Action) {
        if (action.id == 2L) {
            // requireContext throws if the fragment is no longer attached when the click arrives.
            val intent = Intent(fragment.requireContext(), AppExtraDetailsActivity::class.java)
            // putExtra compiles here only because ChannelDetails is Parcelable or Serializable, so
            // the receiving screen gets the whole channel.
            intent.putExtra("channel", channel)
            intent.putExtra("type", DetailsType.CHANNEL)
            fragment.startActivity(intent)
        }
    }
}
