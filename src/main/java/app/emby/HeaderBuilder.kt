/*
 * Builds Cookie and Referer headers for image requests to a media server origin. It reads origin
 * keys and stored entries from MediaServerImageAuthRegistry rather than keeping its own.
 */
package app.emby

import com.melrelio.app.service.emby.MediaServerImageAuthRegistry
import okhttp3.HttpUrl

/** An origin's image auth, as `MediaServerImageAuthRegistry` keeps it. */
internal typealias SessionHeaders = MediaServerImageAuthRegistry.Entry

object HeaderBuilder {

    val cache = LinkedHashMap<String, Any>()

    /** The image auth registered by origin: the registry's entries. */
    internal val entries: MutableMap<String, SessionHeaders> get() = MediaServerImageAuthRegistry.headerCache

    fun hostKey(url: HttpUrl): String = MediaServerImageAuthRegistry.getOrigin(url)

    fun buildHeaders(token: String, headers: LinkedHashMap<String, String>, domain: String, url: HttpUrl): Map<String, String> {
        // A Cookie header already present, matched ignoring case, wins over the token. Otherwise
        // the cookie becomes Trim-MC-token= followed by the token.
        val cookie = headers.entries.firstOrNull { it.key.equals("Cookie", ignoreCase = true) }?.value ?: "Trim-MC-token=" + token
        var cookie2 = cookie
        val host = url.host.lowercase()
        // Relay hosts need the relay mode flag in the cookie.
        for (v in listOf("5ddd.com", "fnos.net")) {
            // Matches the domain itself or any subdomain, such as a.fnos.net, but not xfnos.net.
            // The contains check means mode=relay is appended at most once.
            if (host == v || host.endsWith("." + v)) {
                if (!cookie2.lowercase().contains("mode=relay")) {
                    cookie2 += "; mode=relay"
                }
                break
            }
        }
        return mapOf(
            "Cookie" to cookie2,
            "Referer" to (domain.removeSuffix("/").let { d -> if (!d.endsWith("/v")) d + "/v" else d })
        )
    }

    fun baseUrl(url: HttpUrl): String {
        return url.scheme + "://" + url.host + ":" + url.port
    }
}
