/*
 * Loads a font resource through ResourcesCompat.getFont. loadFont and loadTypeface make the same
 * call, so both return the same Typeface or null.
 */
package app.fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the app's font resources. */
object FontUtils {
    @JvmStatic
    fun loadFont(context: Context, fontRes: Int): Typeface? = ResourcesCompat.getFont(context, fontRes)

    @JvmStatic
    fun loadTypeface(context: Context, fontRes: Int): Typeface? = ResourcesCompat.getFont(context, fontRes)
}
