/*
 * Helpers for source settings: decoding stored config text, choosing a default option, and
 * checking for absolute http(s) URLs.
 */
package app.epg

import com.google.gson.Gson
import java.net.URI
import java.util.Locale

/**
 * Accepts either JSON or a bare http, https or file: URL. Null, blank or unparsable text, or JSON
 * without an m3uUrl, yields null.
 */
fun parseSourceConfig(config: String?): IptvSourceConfig? {
    return runCatching {
        val trimmedConfig = config?.trim().orEmpty()
        if (trimmedConfig.startsWith("{")) {
            val parsed = Gson().fromJson(trimmedConfig, IptvSourceConfig::class.java)
            // Gson may leave the non-null property unset
            parsed.takeIf { !(it.m3uUrl as String?).isNullOrBlank() }
        } else {
            val legacyUrl = trimmedConfig.takeIf {
                it.startsWith("https://") || it.startsWith("http://") || it.startsWith("file:")
            }
            legacyUrl?.let { IptvSourceConfig(m3uUrl = it) }
        }
    }.getOrNull()
}

/**
 * Tries, in order, the current value if it is still an option, then the first option whose URL
 * equals m3uUrl, then one matching epgUrl, and otherwise the first option. It returns null only
 * for an empty list.
 */
fun pickOption(
    current: String?,
    m3uUrl: String?,
    epgUrl: String?,
    options: List<Pair<String, String?>>,
): String? {
    if (options.isEmpty()) return null
    if (!current.isNullOrBlank() && options.any { it.first == current }) return current
    if (!m3uUrl.isNullOrBlank()) {
        options.firstNotNullOfOrNull { (value, optionUrl) -> value.takeIf { optionUrl == m3uUrl } }?.let {
            return it
        }
    }
    if (!epgUrl.isNullOrBlank()) {
        options.firstNotNullOfOrNull { (value, optionUrl) -> value.takeIf { optionUrl == epgUrl } }?.let {
            return it
        }
    }
    return options.first().first
}

fun isValidHttpUrl(value: String): Boolean {
    return runCatching {
        val uri = URI(value.trim())
        // "http:foo" or a relative path has no host and fails, and a syntax error also gives
        // false.
        uri.scheme?.lowercase(Locale.ROOT) in listOf("http", "https") && !uri.host.isNullOrEmpty()
    }.getOrDefault(false)
}
