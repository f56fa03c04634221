/*
 * Glide transformation that crops, desaturates and blurs a portrait into an opaque ARGB_8888
 * bitmap taken from the pool. The colour-filtered draw happens first, then the pixels are copied
 * into an int array, blurred in place with three horizontal-then-vertical box passes, and written
 * back.
 */
package com.melrelio.app.ui.actor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation for a portrait backdrop: center-crops, desaturates to
 * `saturation`, then applies three passes of a separable box blur of `radius`.
 *
 * Cache key embeds the tuned values (+version) so retuning invalidates the
 * disk cache instead of serving stale-parameter bitmaps.
 */
internal class PortraitAmbientBlur(
    private val saturation: Float,
    private val radius: Int,
) : BitmapTransformation() {

    /**
     * Embeds both parameters, so instances with equal values share memory and disk cache entries.
     */
    private val cacheKey = "com.melrelio.app.ui.actor.PortraitAmbientBlur.v1:$saturation:$radius"

    /**
     * Equality and hash follow cacheKey, as Glide requires for transformations used as cache keys.
     */
    override fun equals(other: Any?): Boolean = other is PortraitAmbientBlur && other.cacheKey == cacheKey
    override fun hashCode(): Int = cacheKey.hashCode()
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKey.toByteArray(Charsets.UTF_8))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        // Draw the cropped bitmap desaturated into an ARGB_8888 result.
        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        val sat = ColorMatrix().apply { setSaturation(saturation) }
        paint.colorFilter = ColorMatrixColorFilter(sat)
        canvas.drawBitmap(cropped, 0f, 0f, paint)
        // Only a bitmap that centerCrop newly made is returned to the pool; the input belongs to
        // Glide's caller.
        if (cropped !== toTransform) pool.put(cropped)
        // Separable mean filter: a horizontal pass into `temp`, then a vertical
        // pass back into `pixels`, with edges clamped; repeated three times.
        val pixels = IntArray(outWidth * outHeight)
        val temp = IntArray(outWidth * outHeight)
        result.getPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight)
        // Three passes of a box filter together approximate a Gaussian blur.
        repeat(3) {
            // The window spans radius pixels on each side plus the centre, e.g. radius 4 gives 9.
            val size = radius * 2 + 1
            for (y in 0 until outHeight) {
                val row = y * outWidth
                var sumR = 0; var sumG = 0; var sumB = 0
                // Indices are clamped, so near the left edge the first pixel repeats; with radius
                // 2 at x=0 the window reads 0,0,0,1,2.
                for (k in -radius..radius) {
                    val p = pixels[(k.coerceIn(0, outWidth - 1)) + row]
                    sumR += (p shr 16) and 0xff; sumG += (p shr 8) and 0xff; sumB += p and 0xff
                }
                for (x in 0 until outWidth) {
                    // Alpha is forced opaque and the integer division truncates each channel
                    // average.
                    temp[row + x] = (0xff shl 24) or ((sumR / size) shl 16) or ((sumG / size) shl 8) or (sumB / size)
                    // The running sum slides right by adding the pixel entering the window and
                    // subtracting the one leaving, so each pixel costs constant work regardless of
                    // radius.
                    val add = pixels[(x + radius + 1).coerceIn(0, outWidth - 1) + row]
                    val sub = pixels[(x - radius).coerceIn(0, outWidth - 1) + row]
                    sumR += ((add shr 16) and 0xff) - ((sub shr 16) and 0xff)
                    sumG += ((add shr 8) and 0xff) - ((sub shr 8) and 0xff)
                    sumB += (add and 0xff) - (sub and 0xff)
                }
            }
            // The vertical pass reads the horizontal result from temp and writes back into pixels,
            // ready for the next repetition.
            for (x in 0 until outWidth) {
                var sumR = 0; var sumG = 0; var sumB = 0
                for (k in -radius..radius) {
                    val p = temp[(k.coerceIn(0, outHeight - 1)) * outWidth + x]
                    sumR += (p shr 16) and 0xff; sumG += (p shr 8) and 0xff; sumB += p and 0xff
                }
                for (y in 0 until outHeight) {
                    pixels[y * outWidth + x] = (0xff shl 24) or ((sumR / size) shl 16) or ((sumG / size) shl 8) or (sumB / size)
                    val add = temp[(y + radius + 1).coerceIn(0, outHeight - 1) * outWidth + x]
                    val sub = temp[(y - radius).coerceIn(0, outHeight - 1) * outWidth + x]
                    sumR += ((add shr 16) and 0xff) - ((sub shr 16) and 0xff)
                    sumG += ((add shr 8) and 0xff) - ((sub shr 8) and 0xff)
                    sumB += (add and 0xff) - (sub and 0xff)
                }
            }
        }
        // Only after all three passes are the pixels copied into the result bitmap.
        result.setPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight)
        return result
    }
}
