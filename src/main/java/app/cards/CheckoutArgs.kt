package app.cards

import androidx.leanback.widget.Presenter
import app.preview.ImageTextItemView

/** ImageCardPresenter's view holder: the image-and-title card it binds. */
class CheckoutArgs(val imageTextView: ImageTextItemView) : Presenter.ViewHolder(imageTextView)
