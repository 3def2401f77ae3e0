package app.payment

import android.view.View
import android.widget.RatingBar
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.channel.RateChannelAction
import app.channel.UserReviewsBlock
import app.channel.details.ActionHandler
import ir.zenvovel.store.presentation.view.rate.RatingActivity
import rating.ItemType
import ratingmodels.RatingItem

/**
 * Click listener of the rating screen's bar (kind 2): sends the rating the bar shows, and
 * ActionHandler closes the screen with it once the backend accepts it: a channel's rating goes to
 * the channels backend, an app's to the store.
 */
class RatingBarListener(
    private val ratingBar: RatingBar,
    private val activity: RatingActivity,
    private val item: RatingItem,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * Only kind 2 acts. Any other kind ignores the click.
     */
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                // Fractions are dropped. A bar showing 3.5 sends 3.
                val rating = ratingBar.rating.toInt()
                // The item type picks the backend. A channel goes to the channel rating view
                // model, and any other type goes to the store's flow view model.
                if (item.itemType == ItemType.CHANNEL) {
                    val viewModel = activity.ratingViewModel.value
                    // Each click builds a new LiveData that is observed for the activity's
                    // lifetime, so every click sends its own request. ActionHandler gets every
                    // value the block emits.
                    liveData<Any?> { RateChannelAction(this, viewModel, item.itemId, rating) }
                        .observe(activity, Observer { ActionHandler(rating, 1, activity).invoke(it) })
                } else {
                    val viewModel = activity.ratingFlowViewModel.value
                    // This is the same observation for an app rating, with UserReviewsBlock doing
                    // the work inside the liveData block.
                    liveData { UserReviewsBlock(viewModel, item.itemId, rating) }
                        .observe(activity, Observer { ActionHandler(rating, 1, activity).invoke(it) })
                }
            }
        }
    }
}
