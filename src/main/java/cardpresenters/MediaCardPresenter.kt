/*
 * Leanback presenter base that creates a fresh MediaCardView for each holder.
 */
package cardpresenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cardviews.MediaCardView

/** Presenter of media cards: creates a MediaCardView per holder; subclasses bind the items. */
abstract class MediaCardPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        MediaCardViewHolder(MediaCardView(parent.context))

    /**
     * Unbinding does nothing, so whatever image or text a subclass bound stays on the card until
     * it is bound again.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }
}
