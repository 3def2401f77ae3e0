/*
 * Routes clicks and selections on the app details rows to navigation and event logging. A
 * selection only reports the row's position in the fragment's SparseArrayObjectAdapter back to the
 * fragment. A click checks the item's runtime type in a fixed order (App2, AppDetailsMedia,
 * UserRatingItem, OverallRatingItem), starts the matching activity and logs an event. All state is
 * read from the fragment passed in: its activity, its adapter and its current app, which is
 * nullable and may be unset when a row is clicked.
 */
package app.details

import android.content.Intent
import android.os.Bundle
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.collections2.AppDetailsMedia
import app.collections2.DetailsType
import app.model.App2
import app.compat2.CompatHelper
import ir.zenvovel.store.App
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity
import ir.zenvovel.store.presentation.view.imageslider.ImageSliderActivity
import ir.zenvovel.store.presentation.view.rate.RatingActivity
import logging.Logger2
import provider.LazyFactory
import rating.ItemType
import rating.OverallRatingItem
import rating.UserRatingItem
import java.util.HashMap

/**
 * One listener serves both selection (onItemSelected) and click (onItemClicked) on the details rows.
 */
internal class ContentClickListener(
    private val fragment: AppDetailsFragment2,
) : OnItemViewClickedListener,
    OnItemViewSelectedListener {
    /**
     * The index comes from indexOf on the whole adapter, so it is the row's position in the sparse
     * array rather than the key it was stored under, and -1 for a row that is not there. Every
     * selection is reported as DetailsType.APP.
     */
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, obj: Any?, rowViewHolder: RowPresenter.ViewHolder?, obj2: Row?) {
        val row = obj2
        fragment.onRowSelected(
            (fragment.adapter as SparseArrayObjectAdapter).indexOf(row),
            DetailsType.APP,
        )
    }

    /**
     * Click handling dispatches on the item type; each branch returns, so at most one action runs.
     * Nothing happens when the item is null or the fragment has no activity.
     */
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, obj: Any?, rowViewHolder: RowPresenter.ViewHolder?, obj2: Row?) {
        val row = obj2
        if (obj != null && fragment.activity != null) {
            if (obj is App2) {
                val intent = Intent(fragment.activity, AppDetailsActivity::class.java)
                intent.putExtra("app_id", obj.id)
                fragment.requireActivity().startActivity(intent)
                // This branch needs a non-null row view holder. A null one throws here, after the
                // details activity has already been started, so no event is logged.
                val selectedPosition = CompatHelper.getSelectedPosition2(rowViewHolder!!)
                val hashMap = HashMap<String, Any?>()
                val bundle = Bundle()
                var str = obj.name
                hashMap["title"] = str
                bundle.putString("title", str)
                Logger2.putIntParam(hashMap, bundle, "item_index", selectedPosition)
                str = obj.name
                hashMap["parent_title"] = str
                bundle.putString("parent_title", str)
                val application = App.instance
                Logger2.logEvent(LazyFactory.getInstance(), "store_related_clicked", hashMap, bundle)
                return
            }
            if (obj is AppDetailsMedia) {
                // The slider opens only when the app has at least one media item. The media event
                // below is still logged when the app has none or app is null.
                if ((fragment.app?.appMedia?.size ?: 0) > 0) {
                    val intent2 = Intent(fragment.activity, ImageSliderActivity::class.java)
                    val size = fragment.app?.appMedia?.size ?: 0
                    val arrayOfNulls = arrayOfNulls<String>(size)
                    val range2 = fragment.app?.appMedia?.indices!!
                    var intRef = range2.first
                    val i2 = range2.last
                    // Each media URL goes into the slot with the same index, so three items give
                    // urls [u0, u1, u2]. The range check skips the loop for an empty list, and a
                    // null url leaves its slot null.
                    if (intRef <= i2) {
                        while (true) {
                            arrayOfNulls[intRef] = fragment.app?.appMedia?.get(intRef)?.url
                            if (intRef == i2) {
                                break
                            }
                            intRef++
                        }
                    }
                    intent2.putExtra("urls", arrayOfNulls)
                    // The start position is the clicked item's index in its own row adapter. The
                    // row must therefore be a ListRow backed by an ArrayObjectAdapter, or the
                    // casts throw.
                    intent2.putExtra(
                        "start_position",
                        ((row as ListRow).adapter as ArrayObjectAdapter).indexOf(obj),
                    )
                    fragment.requireActivity().startActivity(intent2)
                }
                val url = (obj as AppDetailsMedia).url
                val hashMap2 = HashMap<String, Any?>()
                val bundle2 = Bundle()
                var str2 = fragment.app?.name
                hashMap2["parent_title"] = str2
                bundle2.putString("parent_title", str2)
                hashMap2["title"] = url
                bundle2.putString("title", url)
                val application = App.instance
                Logger2.logEvent(LazyFactory.getInstance(), "store_media_viewed", hashMap2, bundle2)
                return
            }
            if (obj is UserRatingItem) {
                val i = RatingActivity.DEFAULT_RATING_CODE
                // Opens the rating screen for a result with request code 102 and passes the user's
                // current rate. The call is made on the fragment, so the fragment receives the
                // result. An unset app sends id 0.
                fragment.startActivityForResult(
                    RatingActivity.newIntent(
                        fragment.requireActivity(),
                        fragment.app?.appId ?: 0,
                        ItemType.APP,
                        obj.rate,
                    ),
                    102,
                )
                AppDetailsFragment2.logRateCardClick(fragment.app, "user_rate")
                return
            }
            if (obj is OverallRatingItem) {
                val i = RatingActivity.DEFAULT_RATING_CODE
                // The overall card starts the rating screen without asking for a result. It passes
                // the overall rating and a count that falls back to 0.
                fragment.startActivity(
                    RatingActivity.newRatingIntent(
                        fragment.requireActivity(),
                        obj.rating,
                        fragment.app?.ratingCount ?: 0,
                    ),
                )
                AppDetailsFragment2.logRateCardClick(fragment.app, "over_all")
            }
        }
    }
}
