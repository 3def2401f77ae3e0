package app.details

import android.content.Intent
import android.net.Uri
import android.view.View
import ir.zenvovel.store.model.channel.details.ChannelDetails

/** Kind 0: the extra details screen's "open channel" button, which opens the channel's link. */
class ChannelClickHandler(
    private val kind: Int,
    private val fragment: AppDetailsFragment,
    private val channel: ChannelDetails,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val link = channel.link ?: return
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }
    }
}
