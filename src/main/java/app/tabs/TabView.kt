/*
 * A clickable frame for one header tab; its owner sets titleView, and setTitleText writes a title
 * into it.
 */
package app.tabs

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A header tab: a frame holding the tab's layout, whose title view shows the tab's title. Clickable, so
 * that a touch gives it the focus (its owner makes it focusable in touch mode) as the remote does.
 */
open class TabView(context: Context) : FrameLayout(context) {
    var titleView: TextView? = null

    init {
        isClickable = true
    }

    /**
     * Does nothing while titleView is null, and the title is not kept for later.
     */
    fun setTitleText(title: String?) {
        titleView?.text = title
    }
}
