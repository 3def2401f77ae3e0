/*
 * Builds each placeholder card in code: a vertical, focusable LinearLayout holding a drawable
 * block and, when showText is set, a thin line below it. Sizes come from TabType's dimension
 * resources, so each presenter instance serves one card size. Binding and unbinding do nothing, so
 * recycled holders need no reset.
 */
package app.tabs

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.leanback.widget.Presenter
import ir.zenvovel.store.R

/**
 * Presenter of a tab row's placeholder cards (the CollectionItem entries of
 * CompatHelper.createItemList) while the row's collection loads: a card block sized by tabType,
 * with a text line under it when showText is set. isFirstTab marks the presenter of the category
 * entry, whose block is half as wide.
 */
class ChannelTabRow(
    val tabType: TabType,
    val showText: Boolean,
    val isFirstTab: Boolean = false,
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val res = parent.resources
        // Integer division: a 301px width dimension gives 150px for the first tab.
        val width = res.getDimensionPixelSize(tabType.widthDimen) / (if (isFirstTab) 2 else 1)
        val card = LinearLayout(parent.context)
        card.orientation = LinearLayout.VERTICAL
        // Focusable, so focus can land on a placeholder while its row loads.
        card.isFocusable = true
        val block = View(parent.context)
        block.setBackgroundResource(R.drawable.tab_placeholder)
        card.addView(block, LinearLayout.LayoutParams(width, res.getDimensionPixelSize(tabType.heightDimen)))
        if (showText) {
            val line = View(parent.context)
            line.setBackgroundResource(R.drawable.tab_placeholder)
            // The line takes the block's width so both stay aligned in the vertical layout; the
            // small top margin separates them.
            val params = LinearLayout.LayoutParams(width, res.getDimensionPixelSize(R.dimen.tab_card_text_height))
            params.topMargin = res.getDimensionPixelSize(R.dimen.padding_ex_small)
            card.addView(line, params)
        }
        return ViewHolder(card)
    }

    // A placeholder shows no data of its entry.
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) = Unit

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
}
