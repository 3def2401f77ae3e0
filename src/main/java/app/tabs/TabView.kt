/*
 * setTitleText does nothing until titleView is assigned; after that it replaces that view's text,
 * and a null title clears it.
 */
package app.tabs

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

/** A header tab: a frame holding the tab's layout, whose title view shows the tab's title. */
open class TabView(context: Context) : FrameLayout(context) {
    var titleView: TextView? = null

    fun setTitleText(title: String?) {
        titleView?.text = title
    }
}
