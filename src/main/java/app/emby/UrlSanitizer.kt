/*
 * Accepts a string only if, after trimming and an optional single percent-decode, it is an http or
 * https URL with an authority that OkHttp also parses. It returns the possibly decoded form, or
 * null otherwise.
 */
package app.emby

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.net.URI
import java.net.URLDecoder
import java.util.Locale

object UrlSanitizer {
    fun sanitizeHttpUrl(value: String?): String? {
        val input = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val normalizedInput =
            if (input.startsWith("http%3a%2f%2f", ignoreCase = true) || input.startsWith("https%3a%2f%2f", ignoreCase = true)) {
                runCatching {
                    URLDecoder.decode(input.replace("+", "%2B"), "UTF-8")
                }.getOrNull()
            } else {
                input
            } ?: return null

        val uri = runCatching { URI(normalizedInput) }.getOrNull() ?: return null
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        if (scheme !in listOf("http", "https")) return null

        val authority = uri.rawAuthority
        if (authority.isNullOrBlank()) return null

        return if (normalizedInput.toHttpUrlOrNull() != null) normalizedInput else null
    }
}
