package app.ui.rows

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2
import com.google.android.material.datepicker.k_2
import com.google.android.material.datepicker.w_2
import com.google.android.material.datepicker.y_2

/**
 * One decoration class serves two owners; mode selects the behaviour and owner is cast to match.
 */
class LastItemSpacingDecoration private constructor(val mode: Int, val owner: Any) : RecyclerView.ItemDecoration() {

    // Mode 0: HorizontalGridRow class logic
    constructor(owner: HorizontalGridRow) : this(0, owner)

    // Mode 1: k_2 class logic
    constructor(owner: k_2) : this(1, owner) {
        w_2.c(null)
        w_2.c(null)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                // Position is -1 for an unattached view, so with an empty adapter (count 0) it
                // still matches count - 1 and is offset.
                val position: Int = RecyclerView.N(view)?.c() ?: -1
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

    /**
     * Mode 0 does nothing here; mode 1 throws whenever the adapter is y_2 and the layout manager
     * is a GridLayoutManager.
     */
    override fun b(view: RecyclerView) {
        when (mode) {
            0 -> {
            }

            1 -> {
                if (view.getAdapter() is y_2 && view.getLayoutManager() is GridLayoutManager) {
                    val adapter: y_2 = view.getAdapter() as y_2
                    val layoutManager: GridLayoutManager = view.getLayoutManager() as GridLayoutManager

                    val viewCt: k_2 = owner as k_2

                    throw NullPointerException()
                }
            }
        }
    }
}
