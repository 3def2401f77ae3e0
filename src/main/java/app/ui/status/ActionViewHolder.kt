/*
 * label is read from the card on each access rather than cached, so it follows the card's current
 * label view.
 */
package app.ui.status

import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.preview.PreviewHolderIcon

/** Holder of an updates row's action card; [label] shows the action's name. */
class ActionViewHolder(val cardView: PreviewHolderIcon) : Presenter.ViewHolder(cardView) {
    val label: TextView
        get() = cardView.label
}
