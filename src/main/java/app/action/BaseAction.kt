/*
 * Holds the host fragment for a row action that loads content and receives card clicks through
 * Leanback's OnItemViewClickedListener, which subclasses implement.
 */
package app.action

import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnItemViewClickedListener

/**
 * Base of a browse screen's row action (ContentAction): loads the screen's content and, as the
 * screen's item click listener, handles clicks on its cards.
 */
abstract class BaseAction(val host: Fragment) : OnItemViewClickedListener {
    abstract fun loadContent()

    /** Runs first on every card click, before the subclass handles it; the base adds nothing. */
    open fun onItemChosen(item: Any?) = Unit
}
