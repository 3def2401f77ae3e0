/*
 * requireViewById throws IllegalArgumentException when the holder is made if the view has no
 * R.id.title, so the layout must include one.
 */
package app.ui.details

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.leanback.widget.Presenter
import ir.zenvovel.store.R

/** Holder of a details action's title card (layout lb_title_item). */
class TitleViewHolder(view: View) : Presenter.ViewHolder(view) {
    val titleView: TextView = ViewCompat.requireViewById(view, R.id.title)
}
