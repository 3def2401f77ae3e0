/*
 * Builds focusable image cards of one fixed size and fills their title and image from an App2 or a
 * PaymentChannel. Any other item gets a card with a null title and image. Unbinding clears the
 * image so that a recycled card does not show the previous picture.
 */
package presenter

import android.view.ViewGroup
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import app.channel.PaymentChannel
import app.model.App2
import com.bumptech.glide.Glide

/** Card of a search result: an app (name and banner) or a channel (title and logo). */
class ItemPresenter(private val kind: Int) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val card = ImageCardView(parent.context)
        // Focusable in touch mode as well, so both the D-pad and touch can select the card.
        card.isFocusable = true
        card.isFocusableInTouchMode = true
        card.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT)
        return ViewHolder(card)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val card = viewHolder.view as ImageCardView
        // An App2 without a name falls back to nameEn.
        val (title, image) = when (item) {
            is App2 -> (item.name ?: item.nameEn) to item.bannerUrl
            is PaymentChannel -> item.title to item.logo
            else -> null to null
        }
        card.titleText = title
        Glide.with(card.context).load(image).into(card.mainImageView)
    }

    /**
     * Clearing the image keeps a recycled card from briefly showing the previous item's picture.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).mainImage = null
    }

    private companion object {
        /**
         * The main image size in pixels, the same for every card.
         */
        const val CARD_WIDTH = 313
        const val CARD_HEIGHT = 176
    }
}
