/*
 * Reduces a bitmap to a hue and saturation tone. It downscales the image, gathers colourful opaque
 * pixels into hue bins, picks the strongest three-bin neighbourhood and averages its colour.
 * `rgbToHsv` supplies the hue, saturation and value for both the per-pixel pass and the final
 * average.
 */
package app.home2

import android.graphics.Bitmap
import app.home.HomeArtworkTone
import kotlin.math.sqrt

object ColorExtractor {

    // Bucket pixels into 12 hue bins using a vibrancy-aware weight: colourful
    // mid-bright pixels dominate, dull/muddy/near-black pixels do not. Score
    // each bin together with its two neighbours, then take the winning
    // neighbourhood's weighted-average colour.
    fun dominantColor(bitmap: Bitmap): HomeArtworkTone {
        // Downscaling to 48×27 with filtering caps the work at 1296 pixels whatever the source
        // size.
        val bmp = Bitmap.createScaledBitmap(
            bitmap,
            48,
            27,
            true,
        )
        val pixels = IntArray(48 * 27)
        bmp.getPixels(
            pixels,
            0,
            48,
            0,
            0,
            48,
            27,
        )
        // The scaled bitmap is recycled only when it is a new object, since scaling to the same
        // size can return the source, which the caller still owns.
        if (bmp !== bitmap) bmp.recycle()
        val hueWeight = DoubleArray(12)
        val weightedRed = Array(12) { DoubleArray(3) }

        for (p in pixels) {
            // `ushr` reads alpha as an unsigned top byte, and pixels at half opacity or below are
            // skipped.
            val alpha = (p ushr 24) / 255.0
            if (alpha <= 0.5) continue
            val r = ((p shr 16) and 0xff) / 255.0
            val g = ((p shr 8) and 0xff) / 255.0
            val b = (p and 0xff) / 255.0
            val (h, s, v) = rgbToHsv(r, g, b)
            // Near-grey pixels (saturation under 0.06) and near-black pixels (value under 0.08)
            // add no weight.
            if (s < 0.06 || v < 0.08) continue
            // Weight is the square root of saturation times brightness, capped at 1 once the value
            // reaches 0.5. For example, s=0.25 and v=0.25 gives 0.5×0.5=0.25.
            val weight = sqrt(s) * minOf(v / 0.5, 1.0)
            val bin = minOf((h * 12).toInt(), 11)
            hueWeight[bin] += weight
            weightedRed[bin][0] += r * weight
            weightedRed[bin][1] += g * weight
            weightedRed[bin][2] += b * weight
        }

        fun neighborhood(center: Int): List<Int> {
            // Adding 11 before the modulo wraps bin 0 to bin 11, so red hues at both ends of the
            // circle count as neighbours.
            val previous = (center + 11) % 12
            val next = (center + 1) % 12
            return listOf(previous, center, next)
        }

        val neighborhoodWeight = DoubleArray(12)
        for (i in 0 until 12) {
            neighborhoodWeight[i] = neighborhood(i).sumOf { hueWeight[it] }
        }
        // When scores tie, `maxByOrNull` keeps the lowest bin index.
        val winningBin = neighborhoodWeight.indices.maxByOrNull { neighborhoodWeight[it] }
        // If no pixel passed the filters, every score is zero and a fixed fallback tone is
        // returned.
        if (winningBin == null || neighborhoodWeight[winningBin] <= 0.0) {
            return HomeArtworkTone(0.6f, 0f)
        }

        val neighborhoodIndices = neighborhood(winningBin)
        var weightTotal = neighborhoodIndices.sumOf { hueWeight[it] }
        val red = neighborhoodIndices.sumOf { weightedRed[it][0] } / weightTotal
        val green = neighborhoodIndices.sumOf { weightedRed[it][1] } / weightTotal
        val blue = neighborhoodIndices.sumOf { weightedRed[it][2] } / weightTotal
        val (h, s, _) = rgbToHsv(red, green, blue)
        return HomeArtworkTone(h.toFloat(), s.toFloat())
    }

}

fun rgbToHsv(r: Double, g: Double, b: Double): Triple<Double, Double, Double> {
    val maxC = maxOf(r, maxOf(g, b))
    val minC = minOf(r, minOf(g, b))
    val d = maxC - minC
    val s = if (maxC == 0.0) 0.0 else d / maxC
    val h = when {
        d <= 0.0 -> 0.0
        maxC == r -> ((g - b) / d % 6) / 6.0
        maxC == g -> ((b - r) / d + 2) / 6.0
        else -> ((r - g) / d + 4) / 6.0
    }
    val hh = if (h < 0) h + 1 else h
    // Hue is clamped below 1 so that `h * 12` never yields bin 12. A negative hue from Kotlin's
    // sign-keeping `%` on the red branch is shifted up by 1 first.
    return Triple(minOf(hh, 0.999999), s, maxC)
}

fun extractDominantColor(bitmap: Bitmap): HomeArtworkTone = ColorExtractor.dominantColor(bitmap)
