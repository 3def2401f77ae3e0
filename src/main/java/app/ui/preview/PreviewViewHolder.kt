package app.ui.preview

import androidx.leanback.widget.Presenter
import app.preview.PreviewHolderImage

/** Holder of a kind 4 image card; the card is its view. */
class PreviewViewHolder(val cardView: PreviewHolderImage) : Presenter.ViewHolder(cardView)
