/*
 * Looks every view of an app detail row up once, when the holder is built. requireViewById throws
 * when an id is absent, so a layout without one of these views fails at holder creation rather
 * than while binding.
 */
package app.itemdetails

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.Presenter
import ir.zenvovel.store.R
import ir.zenvovel.store.utils.ui.DescriptionTextView

/** Holder of an app detail row (layout item_user_tab); the views are looked up once. */
class DetailViewHolder(view: View) : Presenter.ViewHolder(view) {
    /**
     * The view the holder wraps, kept under its own name for binding code.
     */
    val root: View = view
    val titleView: TextView = view.requireViewById(R.id.detail_title)
    val badgeContainer: View = view.requireViewById(R.id.detail_badge_container)
    val badgeText: TextView = view.requireViewById(R.id.detail_badge_text)
    val ratingContainer: View = view.requireViewById(R.id.detail_rating_container)
    val ratingText: TextView = view.requireViewById(R.id.detail_rating_text)
    val ratingDivider: View = view.requireViewById(R.id.detail_rating_divider)
    val infoContainer: View = view.requireViewById(R.id.detail_info_container)
    val categoryText: TextView = view.requireViewById(R.id.detail_category_text)
    val summarySeparator: View = view.requireViewById(R.id.detail_summary_separator)
    val summaryText: TextView = view.requireViewById(R.id.detail_summary_text)
    val sizeText: TextView = view.requireViewById(R.id.detail_size_text)
    /**
     * Must be a DescriptionTextView in the layout; any other view type under this id makes the
     * assignment throw a ClassCastException.
     */
    val description: DescriptionTextView = view.requireViewById(R.id.detail_description)
    val progressBar: ProgressBar = view.requireViewById(R.id.detail_progress)
    val statusText: TextView = view.requireViewById(R.id.detail_status_text)
}
