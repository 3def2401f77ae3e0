package app.log

import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import app.util2.requestByCode

/** The QR code image, as this package names the app.util2.Logger2 helper. */
object Logger2 {
    @JvmStatic
    fun renderQrCode(view: AppCompatImageView, code: String, value: Int, scale: Int) = view.requestByCode(code, value, scale)

    /** Logs an informational line under the tag. */
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
