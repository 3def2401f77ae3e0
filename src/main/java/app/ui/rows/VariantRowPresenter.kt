/*
 * Adjusts CardPresenter(6) according to variant. Variant 1 makes title card holders whose card
 * moves focus up to see_all, variant 0 binds MediaItem data itself, and other variants keep the
 * superclass behaviour. Creation and binding switch on different values, so variant 1 creates its
 * holders its own way but binds through the superclass.
 */
package app.ui.rows

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cardpresenters.TitleCardViewHolder
import image.ImageLoader
import ir.zenvovel.store.R
import media.MediaItem

class VariantRowPresenter(val variant: Int) : CardPresenter(6) {

    override fun createTitleHolder(parent: ViewGroup): TitleCardViewHolder {
        return when (variant) {
            1 -> {
                val holder = super.createTitleHolder(parent)
                // cardView must be non-null here. The focus link sends the up key from any card in
                // this row to the see_all view.
                val binding = holder.cardView!!
                binding.nextFocusUpId = R.id.see_all
                holder
            }
            else -> super.createTitleHolder(parent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return when(variant){
            1 -> {
                // Calls the overridden createTitleHolder so the focus link is applied.
                createTitleHolder(parent)
            }
            else -> {
                super.onCreateViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        when(variant){
            0 -> {
                 if (item is MediaItem) {
                    // Variant 0 relies on the superclass creating a TitleCardViewHolder, since the
                    // cast fails otherwise. Items that are not MediaItem are not bound.
                    val titleHolder = viewHolder as TitleCardViewHolder
                    titleHolder.cardView?.apply card@{
                        titleText?.run {
                            text = item.title()
                        }
                        subtitleText?.run {
                            // The subtitle is hidden when price is null, yet its text is still set
                            // just after.
                            visibility = if (item.price() == null) View.GONE else View.VISIBLE
                        }
                        subtitleText?.apply {
                            text = android.support.v4.media.session.a_2.l(
                                this@card.context, item.priceLabel(this@card.context), item.price().toString()
                            )
                        }
                        mainImageView?.let {
                            ImageLoader.load(
                                it,
                                item.imageUrl(),
                                2131165315,
                                2131165315
                            )
                        }
                    }
                }
            }
            else -> {
                super.onBindViewHolder(viewHolder, item)
            }
        }
    }
}
