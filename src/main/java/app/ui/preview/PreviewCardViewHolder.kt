/*
 * Open, so other holders can extend it; cardView reads null until something assigns it.
 */
package app.ui.preview

import android.view.View
import androidx.leanback.widget.Presenter
import app.preview.PreviewHolderView

/** Holder of a kind 6 app card; the presenter sets [cardView] to the card it creates the holder with. */
open class PreviewCardViewHolder(view: View) : Presenter.ViewHolder(view) {
    var cardView: PreviewHolderView? = null
}
