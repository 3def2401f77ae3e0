/*
 * Binds leanback cards that show an image with an optional title, for two item types.
 * onCreateViewHolder builds a transparent ImageTextItemView with no foreground and wraps it in
 * CheckoutArgs, which onBindViewHolder casts back to reach the view. App details get their name as
 * title and their banner loaded; image media hide the title and load their URL. Unbinding does
 * nothing, so a view keeps its last content until it is bound again.
 */
package app.cards

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.collections2.AppDetails
import app.collections2.AppDetailsMedia
import app.images.ImageLoader
import app.preview.ImageTextItemView
import ir.zenvovel.store.R

open class ImageCardPresenter : Presenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        when (item) {
            is AppDetails -> {
                // The cast relies on onCreateViewHolder, which is final, always returning
                // CheckoutArgs.
                val itemView = viewHolder as CheckoutArgs
                val imageTextView = itemView.imageTextView
                imageTextView.titleText?.text = item.name
                // If the image view is null, loading is skipped and only the title is set.
                imageTextView.mainImageView?.let { imageView ->
                    ImageLoader.load(
                        imageView,
                        item.bannerUrl,
                        R.drawable.audio_placeholder,
                        R.drawable.audio_placeholder
                    )
                }
            }
            is AppDetailsMedia -> {
                // Media of any other type, and items of any other class, leave the card exactly as
                // it was last bound.
                if (item.getMediaType() == AppDetailsMedia.MediaType.IMAGE) {
                    val holder = viewHolder as CheckoutArgs
                    val imageTextView = holder.imageTextView
                    imageTextView.titleText?.visibility = View.GONE
                    imageTextView.mainImageView?.let { imageView ->
                        ImageLoader.load(
                            imageView,
                            item.url,
                            R.drawable.video_placeholder,
                            R.drawable.video_placeholder
                        )
                    }
                }
            }
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val cardView = ImageTextItemView(parent.context).apply {
            foreground = null
            setBackgroundColor(Color.TRANSPARENT)
        }
        return CheckoutArgs(cardView)
    }

    final override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        // Not implemented
    }
}
