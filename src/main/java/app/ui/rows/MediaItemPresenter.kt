/*
 * Binds MediaItem cards onto MediaCardPresenter's holders: the image, the title and, when a price
 * exists, a price line built by a_2.l. Items of any other type leave the card as it was.
 */
package app.ui.rows

import android.view.View
import androidx.leanback.widget.Presenter
import cardpresenters.MediaCardPresenter
import cardpresenters.MediaCardViewHolder
import cardviews.MediaCardView
import image.ImageLoader
import media.MediaItem

class MediaItemPresenter : MediaCardPresenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        if (item is MediaItem) {
            val rowVh = viewHolder as MediaCardViewHolder
            val binding: MediaCardView = rowVh.cardView

            // Any of the card's views may be absent, and null views are skipped. The same numeric
            // drawable id is passed twice to the loader.
            binding.mainImageView?.let {
                ImageLoader.load(
                    it,
                    item.imageUrl(),
                    2131165314,
                    2131165314
                )
            }

            binding.titleText?.apply {
                this.text = item.title()
            }

            binding.subtitleText?.apply {
                // A null price hides the subtitle and skips setting its text, so the text is
                // rebuilt only when the view is shown.
                visibility = if (item.price() == null) View.GONE else View.VISIBLE
                if (visibility == View.VISIBLE)
                    text = android.support.v4.media.session.a_2.l(
                        context, item.priceLabel(context), item.price().toString()
                    )
            }
        }
    }
}
