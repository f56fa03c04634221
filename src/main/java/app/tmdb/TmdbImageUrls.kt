/*
 * Builds TMDB image URLs for a chosen size from either a bare file path or a full URL on a TMDB
 * image host. The base comes from the melrelio.tmdb.image_url system property, and sizeNames also
 * sets the size buckets used by telemetry.
 */
package app.tmdb

import java.util.Locale
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object TmdbImageUrls {
    private val allowedHosts = setOf("image.tmdb.org", "media.themoviedb.org")
    internal val sizeNames = setOf("w92", "w154", "w185", "w300", "w342", "w500", "w780", "w1280", "h632", "original")

    fun buildImageUrl(imagePath: String?, size: String): String? {
        val raw = imagePath?.trim().orEmpty()
        if (raw.isEmpty()) return null
        if (raw.startsWith("http://") || raw.startsWith("https://")) {
            val parsed = raw.toHttpUrlOrNull() ?: return raw
            if (parsed.host.lowercase(Locale.ROOT) !in allowedHosts) return raw
            val segments = parsed.pathSegments.filter(String::isNotEmpty)
            val relativePath =
                when {
                    segments.size == 4 && segments[0] == "t" && segments[1] == "p" -> segments[3]
                    segments.isEmpty() -> null
                    else -> segments.last()
                }?.takeIf { it.isNotEmpty() && ".." !in it }
            return relativePath?.let { "${System.getProperty("melrelio.tmdb.image_url", "https://image.tmdb.org/t/p/")}$size/$it" } ?: raw
        }
        val path = raw.trimStart('/')
        if (path.isEmpty() || '/' in path || ".." in path) return null
        return "${System.getProperty("melrelio.tmdb.image_url", "https://image.tmdb.org/t/p/")}$size/$path"
    }
}
