/*
 * Builds the Cookie and Referer headers for a request to a given domain, and gives the scheme,
 * host and port origin of a URL.
 */
package app.emby

import okhttp3.HttpUrl
import java.util.Locale

object RequestHeaders {
    val headerCache = mutableMapOf<String, MutableMap<String, String>>()

    fun buildRequestHeaders(
        token: String,
        headers: LinkedHashMap<String, String>,
        domain: String,
        url: HttpUrl
    ): Map<String, String> {
        var cookie: String? = null
        // The first Cookie header, matched without regard to case, wins; without one, a token
        // cookie is made.
        for (entry in headers) {
            if (entry.key.equals("Cookie", ignoreCase = true)) {
                cookie = entry.value
                break
            }
        }
        var value = cookie ?: "Trim-MC-token=$token"
        val host = url.host.lowercase(Locale.ROOT)
        // Hosts under these domains need the relay mode in the cookie.
        val needsRelay = listOf("5ddd.com", "fnos.net").any { domain ->
            host == domain || host.endsWith("." + domain)
        }
        // The case-insensitive check keeps mode=relay from being added twice.
        if (needsRelay && !value.lowercase(Locale.ROOT).contains("mode=relay")) {
            value = value + "; mode=relay"
        }
        var domainStr = domain.removeSuffix("/")
        if (!domainStr.endsWith("/v")) {
            domainStr = domainStr + "/v"
        }
        return mapOf(
            "Cookie" to value,
            "Referer" to domainStr
        )
    }

    fun getOrigin(url: HttpUrl): String {
        return "${url.scheme}://${url.host}:${url.port}"
    }
}
