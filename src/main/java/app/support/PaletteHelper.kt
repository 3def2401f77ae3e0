@file:JvmName("PaletteHelper")

package app.support

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import androidx.palette.graphics.Palette as ColorPalette
import androidx.palette.graphics.Target as SwatchTarget

val allowedPackages: List<String> = listOf("ir.zenvovel.filmland")

/**
 * The palette of the bitmap with the default targets, filter and sample size (Palette.Builder's
 * generate: the bitmap is sampled down to about 12544 pixels and the caller's bitmap is left
 * intact).
 */
fun extractPalette(bitmap: Bitmap): ColorPalette {
    if (bitmap.isRecycled) {
        throw IllegalArgumentException("Bitmap is not valid")
    }
    return ColorPalette.from(bitmap).generate()
}

/**
 * Falls back from dark vibrant to muted to dominant; the numeric constants are used only when no
 * swatch exists.
 */
fun pickColor(palette: ColorPalette, forLightText: Boolean): Int {
    val vibrantSwatch = palette.getSwatchForTarget(SwatchTarget.DARK_VIBRANT)
        ?: palette.getSwatchForTarget(SwatchTarget.MUTED)
    val lightColor = if (vibrantSwatch == null) {
        palette.dominantSwatch?.rgb ?: 2131034664
    } else {
        vibrantSwatch.rgb
    }
    val dominantSwatch = palette.dominantSwatch ?: palette.getSwatchForTarget(SwatchTarget.MUTED)
    val darkColor = dominantSwatch?.rgb ?: 2131034198
    return if (forLightText) darkColor else lightColor
}

fun loadBitmap(context: Context, url: String, callback: (Any?) -> Any?) {
    val bitmap = Glide.get(context).requestManagerRetriever.get(context).asBitmap().load(url)
    bitmap.into(
        BitmapLoadTarget(callback)
    )
}
