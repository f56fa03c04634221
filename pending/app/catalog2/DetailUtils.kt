/*
 * Builds a one-line summary for an audio track, and reports whether the app runs as an instant
 * app. The instant-app answer is cached in two fields, keyed by the application context.
 * @Synchronized guards those fields with the object's monitor.
 */
package app.catalog2

import android.content.Context
import app.data.model.AudioInfo

object DetailUtils {
    // Joins name, layout and upper-cased codec with " · ", skipping parts already listed.
    @JvmStatic
    fun buildSummary(audio: AudioInfo): String {
        val parts = mutableListOf<String>()
        audio.name.trim().takeIf { it.isNotBlank() }?.let(parts::add)
        // The duplicate check ignores case, so name "Stereo" with layout "stereo" gives only
        // "Stereo".
        audio.layout?.trim()?.takeIf { it.isNotBlank() }?.let { layout ->
            if (parts.none { it.equals(layout, ignoreCase = true) }) parts += layout
        }
        // The codec is compared before it is upper-cased, so codec "aac" next to name "AAC" is
        // dropped.
        audio.codec?.trim()?.takeIf { it.isNotBlank() }?.let { codec ->
            if (parts.none { it.equals(codec, ignoreCase = true) }) parts += codec.uppercase()
        }
        // When name, layout and codec are all absent or blank, the track's label is returned
        // instead.
        return parts.joinToString(" · ").ifBlank { audio.label }
    }

    private var appContext: Context? = null
    private var instantAppCache: Boolean? = null

    // Result is cached for the application context it was computed for.
    @JvmStatic
    @Synchronized
    fun isInstantApp(context: Context): Boolean {
        val applicationContext = context.applicationContext
        val cachedContext = appContext
        if (cachedContext != null) {
            val cached = instantAppCache
            // This is a reference comparison, so a different application context recomputes the
            // value and replaces the cache.
            if (cached != null && cachedContext === applicationContext) return cached
        }
        instantAppCache = null
        val result = applicationContext.packageManager.isInstantApp
        instantAppCache = result
        appContext = applicationContext
        return result
    }
}
