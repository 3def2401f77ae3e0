/*
 * Glide loads for the channel details screen, each into a CustomTarget that is not tied to a view.
 * One sets the overview row's image and the other the fragment view's background. Both put Glide's
 * placeholder back when the load is cleared.
 */
package app.details

import android.graphics.drawable.Drawable
import androidx.leanback.widget.DetailsOverviewRow
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment

/** The channel screen's row image: the banner at url, once loaded (DetailsDataHandler). */
internal fun ChannelDetailsFragment.loadRowImage(row: DetailsOverviewRow, url: String?) {
    // With no url, nothing is loaded and the row keeps its current image.
    if (url == null) return
    Glide.with(this).load(url).into(object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            row.setImageDrawable(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            row.setImageDrawable(placeholder)
        }
    })
}

/** The channel screen's background: its banner behind the rows. */
internal fun ChannelDetailsFragment.loadBackground() {
    val url = backgroundUrl ?: return
    // Without a view there is nothing to draw on. The view is captured now, so a later callback
    // still writes to this same view.
    val target = view ?: return
    Glide.with(this).load(url).into(object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            target.background = resource
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            target.background = placeholder
        }
    })
}
