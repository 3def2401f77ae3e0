/*
 * Presents two kinds of leanback rows, chosen by type: type 0 renders ActionItem cards whose
 * description click runs a stored NavigationAction, and type 1 renders a switch bound to a Boolean
 * item. The data field is used in two ways. For type 0 it holds the NavigationAction given at
 * construction, which ActionClickListener reads later. For type 1, onCreateViewHolder overwrites
 * it with the inflated SwitchItemBinding, which onBindViewHolder then updates, so for type 1
 * binding must follow creation.
 */
package app.ui.rows

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.Presenter
import app.databinding.SwitchItemBinding
import history.ActionItem
import app.login.NavigationAction
import ir.zenvovel.store.R

/**
 * The private constructor pairs a type with its data. The public constructors below build either
 * type 1 with no data or type 0 with an action.
 */
class CardRowPresenter private constructor(val type: Int, var data: Any?) : Presenter() {

    constructor(): this(1, null)

    constructor(data: NavigationAction): this(0, data)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return when (type) {
            0 -> {
                // Type 0 inflates a layout by its numeric id and wraps it in an
                // ActionItemViewHolder, whose views onBindViewHolder fills.
                val root: View = LayoutInflater.from(parent.context)
                    .inflate(2131558465, parent, false)
                ActionItemViewHolder(root)
            }

            else -> {
                // The binding is stored in data so onBindViewHolder can reach the switch. Both
                // focus flags let the row take focus in either input mode.
                data = SwitchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    root.isFocusable = true
                    root.isFocusableInTouchMode = true
                }
                Presenter.ViewHolder((data as SwitchItemBinding).root)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        when (type) {
            0 -> {
                item?.let {
                    val ctx = viewHolder.view.context
                    // This local data shadows the field. It is the bound ActionItem, while the
                    // field still holds the NavigationAction that the click listener below uses.
                    val data = item as ActionItem
                    val holder = viewHolder as ActionItemViewHolder
                    val primaryText = data.title()
                    holder.titleView.run {
                        text = primaryText
                        // Below Android P the title font is set explicitly; from P onward the view
                        // keeps the typeface it already has.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            typeface = ResourcesCompat.getFont(
                                holder.view.context,
                                R.font.vazir
                            )
                        }
                    }
                    // The Persian description takes priority, and English is used only when
                    // Persian is null or empty; each one sets a matching text and layout
                    // direction. For example, an empty Persian text with English "Pay later" shows
                    // the English text left to right, and when both are empty the view is hidden.
                    data.persianDescription().run {
                        if (this.isNullOrEmpty()) {
                            data.englishDescription().apply {
                                if (this.isNullOrEmpty()) {
                                    holder.descriptionView.visibility = View.GONE
                                } else {
                                    holder.descriptionView.run {
                                        visibility = if (data.englishDescription().length > 0) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }
                                        textDirection = View.TEXT_DIRECTION_LTR
                                        layoutDirection = View.LAYOUT_DIRECTION_LTR
                                        setDescription(data.englishDescription())
                                    }
                                }
                            }
                        } else {
                            holder.descriptionView.run {
                                visibility = if (data.persianDescription().length > 0) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                                textDirection = View.TEXT_DIRECTION_RTL
                                layoutDirection = View.LAYOUT_DIRECTION_RTL
                                setDescription(data.persianDescription())
                            }
                        }
                    }
                    // With no price, the price and divider are hidden and the tag sits flush at
                    // the start. Otherwise the tag gets a start margin taken from a dimension
                    // resource.
                    data.price().run {
                        if (this.isNullOrEmpty()) {
                            holder.priceView.visibility = View.GONE
                            holder.dividerView.visibility = View.GONE
                            (holder.tagView.layoutParams as LinearLayoutCompat.LayoutParams).run {
                                marginStart = 0
                                holder.tagView.layoutParams = this
                            }
                        } else {
                            holder.priceView.visibility = View.VISIBLE
                            (holder.tagView.layoutParams as LinearLayoutCompat.LayoutParams).run {
                                marginStart = ctx.resources.getDimensionPixelSize(2131099934)
                                holder.tagView.layoutParams = this
                            }
                            // A non-empty price requires priceAmount to be non-null, because the
                            // !! throws otherwise. The text is whatever a_2.l returns for the
                            // label and the amount string.
                            holder.priceView.text = android.support.v4.media.session.a_2.l(
                                ctx, data.priceLabel(ctx), data.priceAmount()?.toString()!!
                            )
                        }
                    }
                    // Only the first tag is shown. The divider appears only when both a tag and a
                    // price are present; for example, tags ["New"] with an empty price leaves the
                    // tag visible and the divider gone.
                    holder.tagView.run {
                        visibility = if (data.tags().isNullOrEmpty()) View.GONE
                        else View.VISIBLE
                        text = data.tags()?.let { it.firstOrNull() }
                    }
                    holder.dividerView.run {
                        visibility = if (data.tags().isNullOrEmpty() || data.price().isNullOrEmpty())
                            View.GONE
                        else View.VISIBLE
                    }
                    // This presenter always hides the badge, status, action and date views.
                    holder.badgeView.visibility = View.GONE
                    holder.statusView.visibility = View.GONE
                    holder.actionView.visibility = View.GONE
                    holder.dateView.visibility = View.GONE
                    // Here this is the presenter, so on click the listener's type 0 branch reads
                    // the NavigationAction from the data field.
                    holder.descriptionView.setOnClickListener(ActionClickListener(this, 0))
                }
            }

            else -> {
                // Non-Boolean items are ignored. A null data, meaning no holder has been created
                // yet, throws UninitializedPropertyAccessException.
                if (item is Boolean) {
                    val binding = data as SwitchItemBinding?
                        ?: throw UninitializedPropertyAccessException(
                            "lateinit property binding has not been initialized"
                        )
                    binding.switchView.run {
                        isChecked = item
                    }
                }
            }
        }
    }

    /**
     * Unbinding does nothing, so listeners and text stay on recycled views until the next bind.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}
