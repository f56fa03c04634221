package app.sources

import java.net.URI

/**
 * Utility object for URL validation.
 */
object UrlUtils {

    val allowedSchemes = setOf("http", "https", "ftp", "rtsp", "rtmp", "mms")

    val schemePattern = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:(?!//|\\d+(/|\$|\\?|#)).*")

    /**
     * Returns true when the URL parses, uses one of the allowed schemes
     * and has a non-blank host.
     */
    fun isSupportedUrl(urlString: String): Boolean {
        // Malformed input yields false instead of throwing URISyntaxException.
        val uri = runCatching { URI(urlString) }.getOrNull() ?: return false
        // Scheme matching ignores case, so HTTP is accepted like http.
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme !in allowedSchemes) {
            return false
        }
        val host = uri.host
        return !host.isNullOrBlank()
    }
}
