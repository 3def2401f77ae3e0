/*
 * Looks up every part of the action card once, when the holder is made, so binding can set the
 * views without searching again. Each lookup uses requireViewById, so a layout missing any of
 * these nine ids throws IllegalArgumentException at construction instead of yielding a null later.
 */
package app.ui.rows

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.Presenter
import ir.zenvovel.store.R
import ir.zenvovel.store.utils.ui.DescriptionTextView

/** Holder of an action list card (CardRowPresenter type 0, layout card_action_item). */
class ActionItemViewHolder(view: View) : Presenter.ViewHolder(view) {
    val titleView: TextView = view.requireViewById(R.id.action_item_title)
    val descriptionView: DescriptionTextView = view.requireViewById(R.id.action_item_description)
    val priceView: TextView = view.requireViewById(R.id.action_item_price)
    val dividerView: View = view.requireViewById(R.id.action_item_divider)
    val tagView: TextView = view.requireViewById(R.id.action_item_tag)
    val badgeView: View = view.requireViewById(R.id.action_item_badge)
    val statusView: View = view.requireViewById(R.id.action_item_status)
    val actionView: View = view.requireViewById(R.id.action_item_action)
    val dateView: View = view.requireViewById(R.id.action_item_date)
}
