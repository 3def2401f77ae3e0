/*
 * Draws a ZXing BitMatrix into a new bitmap of the requested size, one pixel per cell, then hands
 * it to the image view and makes the view fully opaque.
 */
package app.preview

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.createBitmap
import androidx.core.graphics.set
import com.google.zxing.common.BitMatrix

suspend fun renderMatrixBitmap(
    bitmapWidth: Int,
    bitmapHeight: Int,
    matrix: BitMatrix,
    hostImageView: AppCompatImageView
) {

    val bitmap = createBitmap(bitmapWidth, bitmapHeight)

    // Set cells are drawn black, unset cells white
    for (x in 0 until bitmapWidth) {
        for (y in 0 until bitmapHeight) {
            val color =
                if (matrix.get(x, y)) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }

            // Each bitmap pixel takes the matrix cell at the same coordinates, so no scaling is
            // applied.
            bitmap[x, y] = color
        }
    }

    hostImageView.setImageBitmap(bitmap)
    hostImageView.invalidate() // ensures it's re-drawn
    hostImageView.alpha = 1.0f
}
