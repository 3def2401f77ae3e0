/*
 * Turns a view into a mode-0 iterator over its direct children, or into null when the view is not
 * a ViewGroup and so has no children to walk.
 */
package app.view

import android.view.View
import android.view.ViewGroup

object ViewChildrenFunction : Function1<View, ViewChildrenIterator?> {
    override fun invoke(view: View): ViewChildrenIterator? {
        val viewGroup = view as? ViewGroup ?: return null
        return ViewChildrenIterator(
            source = viewGroup,
            mode = 0
        )
    }
}
