/*
 * A vertical card with an icon centred above a text label, built without a layout file.
 */
package app.preview

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.zenvovel.store.R

/** The action card at the head of an updates row (update all / stop all): an icon over its label, built in code. */
class PreviewHolderIcon(context: Context) : LinearLayout(context) {
    /** The card's icon (id icon01); the presenter looks it up once and keeps it here. */
    var iconView: ImageView? = null
    /**
     * Created with the card, so it is never null. The presenter sets its text.
     */
    val label: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The icon gets id icon01, so the presenter can find it with findViewById. It is added
        // first, so it sits above the label.
        addView(ImageView(context).apply { id = R.id.icon01 })
        addView(label)
    }
}
