/*
 * Checks and normalises user-entered URLs. Bare hosts receive an https prefix, and any result must
 * pass isValidUrl.
 */
package app.landing

import java.net.URI
import java.util.Locale

internal object UrlValidator {
    private val ALLOWED_SCHEMES = setOf("http", "https", "ftp", "rtsp", "rtmp", "mms")
    /**
     * A colon followed by digits counts as a port, so "localhost:8080" fails this pattern and can
     * still get an https prefix.
     */
    private val URL_SCHEME_PATTERN = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:(?!//|\\d+(/|$|\\?|#)).*")

    fun isValidUrl(url: String): Boolean {
        // The URI constructor throws on malformed syntax, and that case is reported as false.
        val uri = runCatching { URI(url) }.getOrNull() ?: return false
        return uri.scheme?.lowercase(Locale.ROOT) in ALLOWED_SCHEMES && !uri.host.isNullOrBlank()
    }

    fun normalizeUrl(url: String?): String? {
        val trimmed = url?.trim().orEmpty()
        if (trimmed.isEmpty()) return null
        if (trimmed.any { it.isWhitespace() }) return null

        if (trimmed.contains("://")) return trimmed.takeIf(::isValidUrl)
        if (URL_SCHEME_PATTERN.matches(trimmed)) return null

        return "https://$trimmed".takeIf(::isValidUrl)
    }
}
