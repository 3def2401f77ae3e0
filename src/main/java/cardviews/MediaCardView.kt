/*
 * A vertical card built in code from three child views.
 */
package cardviews

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A media card: its image over a title and a subtitle (the price), built in code. */
class MediaCardView(context: Context) : LinearLayout(context) {
    val mainImageView: ImageView? = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val titleText: TextView? = TextView(context)
    val subtitleText: TextView? = TextView(context)

    init {
        orientation = VERTICAL
        isFocusable = true
        // Focusable even in touch mode, so a touch can give the card focus.
        isFocusableInTouchMode = true
        // Height 0 with weight 1 gives the image all the height the two text views leave.
        addView(mainImageView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(titleText)
        addView(subtitleText)
    }
}
