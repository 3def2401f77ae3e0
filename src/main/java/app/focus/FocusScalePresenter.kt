/*
 * Animates a row header's scale when its selection changes and sets its title font. One
 * ScaleAnimator per view holder is kept in a WeakHashMap, so an entry can be dropped once its
 * holder is no longer referenced. Each change ends any running animation, points the animator at
 * the header view and runs towards 1 when selected or 0 when deselected.
 */
package app.focus

import android.widget.TextView
import androidx.leanback.widget.RowPresenter
import ir.zenvovel.store.R
import app.fonts.FontUtils
import app.support.ScaleAnimator
import app.ui.rows.TabHeaderItem
import java.util.WeakHashMap

class FocusScalePresenter(layoutResId: Int) : TabHeaderItem(layoutResId) {
    private val animators = WeakHashMap<RowPresenter.ViewHolder, ScaleAnimator>()

    override fun onSelected(viewHolder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onSelected(viewHolder, selected)
        val animator = animators.getOrPut(viewHolder) { ScaleAnimator() }
        val imageView = viewHolder.headerViewHolder.view
        // Ending the previous run makes it jump to its end value before the new start and delta
        // are set.
        if (animator.view != null) {
            animator.animator.end()
        }
        animator.view = imageView
        val toValue = if (selected) 1.0f else 0.0f
        if (!selected && imageView?.scaleX != 1.0f) {
            val view = animator.view!!
            // The start value is derived from the view's real scale: with scaleX 1.2 and
            // scaleFactor 0.2, from is 1.0 and delta is -1.0.
            animator.from = (view.scaleX - 1.0f) / animator.scaleFactor
            animator.delta = toValue - animator.from
            animator.animator.start()
        } else {
            val current = animator.value
            // No animation starts when the value already equals the target.
            if (current != toValue) {
                animator.from = current
                animator.delta = toValue - animator.from
                animator.animator.start()
            }
        }
        val tabView = viewHolder.headerViewHolder?.view
        val titleView = tabView?.findViewById<TextView>(R.id.title_text)
        if (titleView != null) {
            titleView.typeface = FontUtils.loadTypeface(viewHolder.view.context, R.font.brandon_grotesque)
        }
    }
}
