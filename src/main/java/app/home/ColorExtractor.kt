/*
 * Finds a dominant colour tone for a bitmap. extractDominant shrinks the image to 48×27 and
 * converts each opaque enough, saturated enough and bright enough pixel to HSV through rgbToHsv.
 * Each such pixel adds a weight and a weighted RGB sum to one of 12 hue bins. Each bin is then
 * scored together with its neighbours from neighborHues, and the winning trio's average RGB is
 * turned back into a hue and saturation.
 */
package app.home

import android.graphics.Bitmap

abstract class ColorExtractor {

    companion object {

        /** Converts RGB components in [0, 1] to hue, saturation and value; hue stays below 1. */
        @JvmStatic
        fun rgbToHsv(r: Double, g: Double, b: Double): Triple<Double, Double, Double> {
            val mx = Math.max(r, Math.max(g, b))
            val c = mx - Math.min(r, Math.min(g, b))
            val v = mx
            val s = if (mx == 0.0) 0.0 else c / mx
            if (c <= 0.0) {
                return Triple(0.0, s, v)
            }
            // Example: r=1, g=0.5, b=0 gives mx=r and c=1, so h = (0.5 % 6) / 6 ≈ 0.083. Kotlin's
            // % keeps the sign, so the red branch can go negative when g < b.
            var h = (if (mx == r) (g - b) / c % 6 else if (mx == g) (b - r) / c + 2 else 4 + (r - g) / c) / 6
            // Example: r=1, g=0, b=0.5 gives -0.5 / 6 ≈ -0.083, which wraps to ≈ 0.917.
            if (h < 0.0) {
                h += 1
            }
            // Capping below 1 keeps hue * 12 under 12, so callers get bin indices 0 to 11.
            return Triple(Math.min(h, 0.999999), s, v)
        }

        /** Picks the dominant hue of a bitmap, weighting pixels by saturation and brightness. */
        @JvmStatic
        fun extractDominant(bitmap: Bitmap): HomeArtworkTone {
            val scaled = Bitmap.createScaledBitmap(bitmap, 48, 27, true)
            // 1296 is 48 × 27, one slot for each pixel of the scaled image.
            val pixels = IntArray(1296)
            scaled.getPixels(pixels, 0, 48, 0, 0, 48, 27)
            // createScaledBitmap can hand back the input when the sizes already match, and that
            // must not be recycled here.
            if (scaled !== bitmap) {
                scaled.recycle()
            }
            val weight = DoubleArray(12)
            val sumRgb = Array(12) { DoubleArray(3) }
            for (i in 0 until 1296) {
                val pixel = pixels[i]
                val alpha = (pixel ushr 24) / 255.0
                if (!(alpha <= 0.5)) {
                    val r = (pixel shr 16 and 0xff) / 255.0
                    val g = (pixel shr 8 and 0xff) / 255.0
                    val b = (pixel and 0xff) / 255.0
                    val (hue, sat, value) = rgbToHsv(r, g, b)
                    if (!(sat < 0.06) && !(value < 0.08)) {
                        // Example: value 0.25 and sat 0.64 give 0.5 × 0.8 = 0.4. Any value of 0.5
                        // or more counts fully.
                        val w = Math.min(value / 0.5, 1.0) * Math.sqrt(sat)
                        val bin = Math.min((hue * 12).toInt(), 11)
                        weight[bin] += w
                        val rgb = sumRgb[bin]
                        rgb[0] = r * w + rgb[0]
                        rgb[1] = g * w + rgb[1]
                        rgb[2] = b * w + rgb[2]
                    }
                }
            }
            // Summing three adjacent bins lets a hue that straddles a bin edge still win.
            val scores = (0 until 12).map { bin -> neighborHues(bin).sumOf { weight[it] } }
            val best = scores.indices.maxByOrNull { scores[it] }
            // A top score of zero means no pixel passed the filters. Otherwise totalWeight is
            // positive, so the divisions below are defined.
            if (best != null && !(scores[best] <= 0.0)) {
                val bins = neighborHues(best)
                val totalWeight = bins.sumOf { weight[it] }
                val r = bins.sumOf { sumRgb[it][0] } / totalWeight
                val g = bins.sumOf { sumRgb[it][1] } / totalWeight
                val b = bins.sumOf { sumRgb[it][2] } / totalWeight
                val (hue, sat) = rgbToHsv(r, g, b)
                return HomeArtworkTone(hue.toFloat(), sat.toFloat())
            }
            // Fallback tone for images with no usable coloured pixels.
            return HomeArtworkTone(0.6f, 0.0f)
        }

        /** The hue bin and its two neighbours, wrapping around the 12 bins. */
        @JvmStatic
        fun neighborHues(i: Int): List<Int> {
            return listOf((i + 11) % 12, i, (i + 1) % 12)
        }
    }
}
