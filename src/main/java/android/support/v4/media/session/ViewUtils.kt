/*
 * Sets a text view's typeface to the bundled vazir font, loaded through ResourcesCompat.getFont.
 */
package android.support.v4.media.session

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import ir.zenvovel.store.R

/** Text styling that older Android versions (before 9) do not take from the theme. */
object ViewUtils {
    /** Gives the text view the app's bundled font (vazir). */
    @JvmStatic
    fun applyLegacyStyle(view: TextView) {
        // getFont throws Resources.NotFoundException if the font resource cannot be read.
        view.typeface = ResourcesCompat.getFont(view.context, R.font.vazir)
    }
}
