package app.common

import androidx.appcompat.widget.AppCompatImageView
import app.preview.renderMatrixBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** View helpers that the shrunk build keeps under this name; only the members called. */
object CommonUtils {
    /** Shows text as a QR code of width by height pixels in the image view. */
    @JvmStatic
    fun showQrCode(view: AppCompatImageView, text: String, width: Int, height: Int) {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height)
        CoroutineScope(Dispatchers.Main).launch { renderMatrixBitmap(width, height, matrix, view) }
    }
}
