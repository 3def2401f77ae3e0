/*
 * A static entry point that forwards a code string and a target width and height to the image
 * view's requestByCode extension.
 */
package app.common

import androidx.appcompat.widget.AppCompatImageView
import app.util2.requestByCode

/** The QR code image, as this package names the app.util2.Logger2 helper. */
object CommonUtils {
    @JvmStatic
    fun showQrCode(view: AppCompatImageView, code: String, width: Int, height: Int) = view.requestByCode(code, width, height)
}
