package app.ui.preview

import androidx.leanback.widget.Presenter
import app.preview.PreviewHolderSubtitle

/** Holder of a kind 5 banner card; the card is its view. */
class PreviewSubtitleViewHolder(val cardView: PreviewHolderSubtitle) : Presenter.ViewHolder(cardView)
