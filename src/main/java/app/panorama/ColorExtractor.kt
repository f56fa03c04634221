/*
 * Estimates a bitmap's dominant hue and saturation, and also holds a permission-plus-app-op check
 * and a small index mapping. dominantColor downsizes the image and turns each opaque, colourful
 * pixel into HSV via rgbToHsv. It adds weighted colour totals into 12 hue buckets and picks the
 * bucket whose three-bucket neighbourhood from bucketEnergy weighs most. The neighbourhood's
 * averaged RGB then goes back through rgbToHsv.
 */
package app.panorama

import android.app.AppOpsManager
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.AppOpsManagerCompat
import androidx.core.graphics.scale
import kotlin.math.sqrt

object ColorExtractor {
    /**
     * Channels are expected in 0..1, and hue comes back as a fraction of a turn below 1. For
     * example, (0,0,1) gives raw 4 and hue 0.667, while grays return hue 0.
     */
    @JvmStatic
    fun rgbToHsv(
        red: Double,
        green: Double,
        blue: Double,
    ): Triple<Double, Double, Double> {
        val max = maxOf(red, green, blue)
        val delta = max - minOf(red, green, blue)
        val saturation = if (max == 0.0) 0.0 else delta / max
        if (delta <= 0.0) return Triple(0.0, saturation, max)

        val raw =
            when (max) {
                // Kotlin % keeps the sign. (1,0,0.5) gives raw -0.5, normalized -0.083, and after
                // adding 1 a hue of 0.917.
                red -> (((green - blue) / delta) % 6.0)
                green -> (((blue - red) / delta) + 2.0)
                else -> (((red - green) / delta) + 4.0)
            }
        val normalized = raw / 6.0
        val hue = (if (normalized < 0.0) normalized + 1.0 else normalized).coerceAtMost(0.999999)
        return Triple(hue, saturation, max)
    }

    @JvmStatic
    fun dominantColor(bitmap: Bitmap): HomeArtworkTone {
        // 48x27 caps the work at 1296 pixels. The scaled copy is recycled only when scale returned
        // a different bitmap.
        val width = 48
        val height = 27
        val scaled = bitmap.scale(width, height)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        if (scaled !== bitmap) scaled.recycle()

        val hueWeight = DoubleArray(bucketCount)
        val redWeight = Array(bucketCount) { DoubleArray(3) }
        for (pixel in pixels) {
            val alpha = (pixel ushr 24) / 255.0
            if (alpha <= 0.5) continue
            val red = ((pixel shr 16) and 255) / 255.0
            val green = ((pixel shr 8) and 255) / 255.0
            val blue = (pixel and 255) / 255.0
            val (hue, saturation, value) = rgbToHsv(red, green, blue)
            if (saturation < 0.06 || value < 0.08) continue

            // Saturation 0.25 and value 0.4 give 0.5 × 0.8 = 0.4. Values of 0.5 or more keep the
            // full brightness factor.
            val weight = sqrt(saturation) * (value / 0.5).coerceAtMost(1.0)
            // A hue of 0.95 gives 11.4, which is bucket 11.
            val bucket = (hue * bucketCount).toInt().coerceAtMost(bucketCount - 1)
            hueWeight[bucket] += weight
            redWeight[bucket][0] += red * weight
            redWeight[bucket][1] += green * weight
            redWeight[bucket][2] += blue * weight
        }

        // Scores wrap around, so bucket 0 pools buckets 11, 0 and 1.
        val neighborhoods = List(bucketCount) { bucket -> bucketEnergy(bucket).sumOf { hueWeight[it] } }
        val best = neighborhoods.indices.maxByOrNull { neighborhoods[it] }
        // With no qualifying pixel, a fixed fallback tone with zero saturation is returned.
        if (best == null || neighborhoods[best] <= 0.0) return HomeArtworkTone(0.6f, 0f)

        val winners = bucketEnergy(best)
        // This total is positive because best passed the check above.
        val totalWeight = winners.sumOf { hueWeight[it] }
        val red = winners.sumOf { redWeight[it][0] } / totalWeight
        val green = winners.sumOf { redWeight[it][1] } / totalWeight
        val blue = winners.sumOf { redWeight[it][2] } / totalWeight
        val (hue, saturation, _) = rgbToHsv(red, green, blue)
        return HomeArtworkTone(hue.toFloat(), saturation.toFloat())
    }

    private const val bucketCount = 12

    /**
     * Adding bucketCount first makes index 0 give 11 rather than -1.
     */
    private fun shiftIndex(index: Int): Int = (index + bucketCount - 1) % bucketCount

    /** The hue bucket [index] together with its two neighbours. */
    @JvmStatic
    fun bucketEnergy(index: Int): List<Int> = listOf(shiftIndex(index), index, (index + 1) % bucketCount)

    /**
     * Returns 0 when granted, -1 when the permission is denied and -2 when the app op is not allowed.
     */
    @JvmStatic
    fun checkSelfPermission(
        context: Context,
        permission: String,
    ): Int {
        val pid = android.os.Process.myPid()
        val uid = android.os.Process.myUid()
        var packageName: String? = context.packageName
        // Any result other than -1 continues to the app-op check. A permission without an app op
        // returns 0 directly.
        if (context.checkPermission(permission, pid, uid) != -1) {
            val op = AppOpsManager.permissionToOp(permission)
            if (op != null) {
                // Without a package name, the first package for the uid is used. If there is none,
                // the result is -1.
                if (packageName == null) {
                    val packagesForUid = context.packageManager.getPackagesForUid(uid)
                    if (packagesForUid == null || packagesForUid.size <= 0) {
                        return -1
                    }
                    packageName = packagesForUid[0]
                }
                val currentUid = android.os.Process.myUid()
                val currentPackageName = context.packageName
                val mode =
                    if (currentUid == uid && currentPackageName == packageName) {
                        AppOpsManagerCompat.checkOrNoteProxyOp(context, uid, op, packageName!!)
                    } else {
                        context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                    }
                // Any mode other than MODE_ALLOWED (0) gives -2.
                if (mode != 0) {
                    return -2
                }
            }
            return 0
        }
        return -1
    }

    /** Maps 0..4 to 1..5; any other value gives 0. */
    @JvmStatic
    fun toOneBasedIndex(value: Int): Int =
        when (value) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 0
        }
}
