package app.ui.status

import androidx.leanback.widget.Presenter
import app.preview.PreviewHolder

/** Holder of a status card (an app being updated, with its progress line); the card is its view. */
class PreviewStatusHolder(val cardView: PreviewHolder) : Presenter.ViewHolder(cardView)
