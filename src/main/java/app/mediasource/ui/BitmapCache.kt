/*
 * Decodes base64 image strings into bitmaps and keeps them in a process-wide LRU cache of 64
 * entries, so repeated requests for the same string skip decoding.
 */
package app.mediasource.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.LruCache

object BitmapCache {
    private val cache = LruCache<String, Bitmap>(64)
    private const val MAX_BASE64_LENGTH = 400_000

    fun decodeCachedBitmap(base64: String): Bitmap? {
        if (base64.isEmpty() || base64.length > MAX_BASE64_LENGTH) return null
        // The key is built from length and hash, so two different strings that agree on both would
        // share one cached bitmap.
        val cacheKey = "${base64.length}:${base64.hashCode()}"
        cache[cacheKey]?.let { return it }
        // Malformed base64 throws and becomes null here; failed decodes are never cached, so they
        // are retried on each call.
        val bytes = runCatching { Base64.decode(base64, Base64.DEFAULT) }.getOrNull() ?: return null
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        cache.put(cacheKey, bitmap)
        return bitmap
    }
}
