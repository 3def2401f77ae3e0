package app.ui.rows

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2

/**
 * One decoration class serves two owners; mode selects the behaviour and owner is cast to match.
 * Only the HorizontalGridRow mode is built: the other one belongs to the material date picker's
 * calendar, whose classes the library keeps package-private.
 */
class LastItemSpacingDecoration private constructor(val mode: Int, val owner: Any) : RecyclerView.ItemDecoration() {

    // Mode 0: HorizontalGridRow class logic
    constructor(owner: HorizontalGridRow) : this(0, owner)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                // Position is -1 for an unattached view, so with an empty adapter (count 0) it
                // still matches count - 1 and is offset.
                val position: Int = parent.getChildAdapterPosition(view)
                val adapterCount: Int = (parent.getAdapter()?.itemCount ?: 0)
                val isLastPosition: Boolean = (position == adapterCount - 1)

                if (!isLastPosition) {
                    return
                }

                val displayMetrics = parent.resources.displayMetrics
                val density: Float = displayMetrics.density
                // 900 is raw pixels; at 1280 or 1080 resolution it becomes 610dp, e.g. 1220px at
                // density 2.
                var offsetSize: Int = 900

                val resolution: Int? = (owner as HorizontalGridRow).resolution
                if (resolution == 1280 || resolution == 1080) {
                    offsetSize = (610 * density).toInt()
                }

                val context: Context = parent.getContext()

                // Chooses right or left padding for the trailing item, so scrolling leaves space
                // after the last item in either direction.
                if (c_2.q(context)) {
                    outRect.right = offsetSize
                } else {
                    outRect.left = offsetSize
                }
            }

            1 -> {
                // Mode 1 adds no offsets.
                return super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }
}
