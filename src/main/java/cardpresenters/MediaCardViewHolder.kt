package cardpresenters

import androidx.leanback.widget.Presenter
import cardviews.MediaCardView

/** Holder of a media card; the card is its view. */
class MediaCardViewHolder(val cardView: MediaCardView) : Presenter.ViewHolder(cardView)
