@file:JvmName("PaletteHelper")

package app.support

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import functions.ValueCallback
import palette.ColorPalette
import palette.ColorQuantizer
import palette.ColorSwatch
import palette.SwatchFilter
import palette.SwatchTarget

val allowedPackages: List<String> = listOf("ir.zenvovel.filmland")

fun extractPalette(bitmap: Bitmap): ColorPalette {
    val swatches = ArrayList<SwatchTarget>()
    val filters = ArrayList<SwatchFilter>()
    if (bitmap.isRecycled) {
        throw IllegalArgumentException("Bitmap is not valid")
    }
    filters.add(ColorPalette.DEFAULT_FILTER)
    swatches.add(SwatchTarget.LIGHT_VIBRANT)
    swatches.add(SwatchTarget.VIBRANT)
    swatches.add(SwatchTarget.DARK_VIBRANT)
    swatches.add(SwatchTarget.LIGHT_MUTED)
    swatches.add(SwatchTarget.MUTED)
    swatches.add(SwatchTarget.DARK_MUTED)

    // Downscale so the pixel count is at most about 12544; e.g. 224x224 (50176) gives scale 0.5
    // and 112x112.
    val area = bitmap.width * bitmap.height
    val maxArea = 12544
    // A value of -1 means no scaling, so small bitmaps are used as given.
    val scalingScale = if (area > maxArea) Math.sqrt(maxArea / area.toDouble()) else -1.0
    val scaledBitmap = if (scalingScale <= 0.0) bitmap else {
        val width = Math.ceil(bitmap.width * scalingScale).toInt()
        val height = Math.ceil(bitmap.height * scalingScale).toInt()
        Bitmap.createScaledBitmap(bitmap, width, height, false)
    }
    val pixels = IntArray(scaledBitmap.width * scaledBitmap.height)
    scaledBitmap.getPixels(pixels, 0, scaledBitmap.width, 0, 0, scaledBitmap.width, scaledBitmap.height)

    val filterArray = if (filters.isEmpty()) null else filters.toTypedArray()
    val engine = ColorQuantizer(pixels, filterArray)
    // Only the scaled copy is recycled; the caller's bitmap is left intact.
    if (scaledBitmap !== bitmap) {
        scaledBitmap.recycle()
    }

    val allSwatches = engine.quantizedColors
    val palette = ColorPalette(allSwatches, swatches)
    // Colors already picked for one target are marked here so later targets skip them.
    val exclusionMask = palette.usedColors

    for (swatch in swatches) {
        val weights = swatch.weights
        var sum = 0.0f
        // Positive weights are normalised to sum to 1, e.g. 0.24, 0.52, 0.24 stay as they are, 1,
        // 2, 1 become 0.25, 0.5, 0.25.
        for (weight in weights) {
            if (weight > 0.0f) {
                sum += weight
            }
        }
        if (sum != 0.0f) {
            for (i in weights.indices) {
                val value = weights[i]
                if (value > 0.0f) {
                    weights[i] = value / sum
                }
            }
        }

        val targetMap = palette.selectedSwatches
        var maxScore = 0.0f
        var maxSwatch: ColorSwatch? = null
        val candidates = palette.swatches

        for (j in candidates.indices) {
            val swatch2 = candidates[j] as ColorSwatch
            val hsl = swatch2.getHsl()
            val sat = hsl[1]
            val target = swatch.saturationTargets
            // A candidate must fall inside the target's saturation and lightness ranges, bounds
            // inclusive.
            if (sat >= target[0] && sat <= target[2]) {
                val lum = hsl[2]
                val lumTargets = swatch.lightnessTargets
                if (lum >= lumTargets[0] && lum <= lumTargets[2] && !exclusionMask.get(swatch2.rgb)) {
                    val hsl2 = swatch2.getHsl()
                    // Population is scored relative to the dominant swatch; 1 avoids dividing by
                    // zero when there is none.
                    val totalPop = palette.dominantSwatch?.population ?: 1
                    val satTargets = swatch.weights
                    val satWeight = satTargets[0]
                    val saturationScore = if (satWeight > 0.0f) {
                        satWeight * (1.0f - Math.abs(hsl2[1] - target[1]))
                    } else 0.0f

                    val lumWeight = satTargets[1]
                    val luminanceScore = if (lumWeight > 0.0f) {
                        lumWeight * (1.0f - Math.abs(hsl2[2] - lumTargets[1]))
                    } else 0.0f

                    val popWeight = satTargets[2]
                    val populationScore = if (popWeight > 0.0f) {
                        swatch2.population.toFloat() / totalPop * popWeight
                    } else 0.0f

                    val totalScore = saturationScore + luminanceScore + populationScore
                    // The first in-range candidate is taken even with a score of 0, so ties keep
                    // the earlier one.
                    if (maxSwatch == null || totalScore > maxScore) {
                        maxSwatch = swatch2
                        maxScore = totalScore
                    }
                }
            }
        }

        if (maxSwatch != null) {
            exclusionMask.append(maxSwatch.rgb, true)
        }
        // A target with no candidate maps to null.
        targetMap[swatch] = maxSwatch
    }

    // Mask is cleared once all targets are filled, so it only affects this selection pass.
    exclusionMask.clear()
    return palette
}

/**
 * Falls back from dark vibrant to muted to dominant; the numeric constants are used only when no
 * swatch exists.
 */
fun pickColor(palette: ColorPalette, forLightText: Boolean): Int {
    val vibrantSwatch = palette.selectedSwatches[SwatchTarget.DARK_VIBRANT]
        ?: palette.selectedSwatches[SwatchTarget.MUTED]
    val lightColor = if (vibrantSwatch == null) {
        palette.dominantSwatch?.rgb ?: 2131034664
    } else {
        vibrantSwatch.rgb
    }
    val dominantSwatch = palette.dominantSwatch ?: palette.selectedSwatches[SwatchTarget.MUTED]
    val darkColor = dominantSwatch?.rgb ?: 2131034198
    return if (forLightText) darkColor else lightColor
}

fun loadBitmap(context: Context, url: String, callback: ValueCallback) {
    val bitmap = Glide.get(context).requestManagerRetriever.get(context).asBitmap().load(url)
    bitmap.into(
        BitmapLoadTarget(callback)
    )
}
