/*
 * Turns image content into bitmaps in three ways. loadBitmap reads a content URI, load decodes
 * stored base64 text, and createSquareThumbnail crops a bitmap to a centered 256-pixel square.
 * loadBitmap uses ImageDecoder from API 28 on. Older versions downsample the image and apply the
 * EXIF rotation themselves, opening the URI three times.
 */
package app.mediasource.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.util.Base64
import kotlin.math.min

object BitmapLoader {
    fun loadBitmap(context: Context, uri: Uri): Bitmap? {
        val resolver = context.contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(resolver, uri)
            return ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                // Software allocation avoids a hardware bitmap, whose pixels can't be read
                // directly by later steps such as getPixel.
                decoder.isMutableRequired = true
            }
        }
        // Pre-API 28 fallback: decode to reasonable size
        val boundsOpts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This first pass only fills in the image dimensions; no pixels are decoded.
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, boundsOpts) }
        var sampleSize = 1
        // The sample size doubles while the halved shorter side stays at least 512. For a
        // 3000x2000 image: 2000/2=1000 gives 2, then 2000/4=500 stops, so the image decodes at
        // about 1500x1000.
        while (min(boundsOpts.outWidth, boundsOpts.outHeight) / (sampleSize * 2) >= 512) sampleSize *= 2
        val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, decodeOpts) } ?: return null
        // Correct orientation from EXIF
        val rotation = resolver.openInputStream(uri)?.use { stream ->
            when (ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } ?: 0f
        // Only the three plain rotations are handled; flipped or transposed EXIF orientations map
        // to 0 and return the bitmap unchanged.
        if (rotation != 0f) {
            val matrix = Matrix().apply { postRotate(rotation) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        return bitmap
    }

    /**
     * Decodes a stored base64 icon image. Empty, over-400,000-character, malformed or undecodable
     * data gives null.
     */
    fun load(data: String): Bitmap? {
        if (data.isEmpty() || data.length > 400_000) return null
        val bytes = runCatching { Base64.decode(data, Base64.DEFAULT) }.getOrNull() ?: return null
        // Unlike BitmapCache, nothing is cached here, so every call decodes again.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun createSquareThumbnail(bitmap: Bitmap): Bitmap {
        val size = min(bitmap.width, bitmap.height)
        // For a 400x300 bitmap, size is 300, left is 50 and top is 0, so the source rectangle is
        // 50,0 to 350,300.
        val left = (bitmap.width - size) / 2
        val top = (bitmap.height - size) / 2
        val src = Rect(left, top, left + size, top + size)
        val thumbSize = 256
        val thumb = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(thumb)
        // The white fill shows through wherever the source has transparent pixels.
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(bitmap, src, Rect(0, 0, thumbSize, thumbSize), paint)
        return thumb
    }

}
