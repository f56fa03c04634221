/*
 * Keeps image-request auth headers for each media server origin, so image loads can attach them by
 * URL. register records an entry keyed by scheme, host and port, and headersFor looks up a request
 * URL's origin and picks headers by its path. Both are synchronized on this object and share one
 * map; headerCache exposes that same map, so callers must hold the lock to read it. A URL with no
 * registered origin or no matching path gets an empty map.
 */
package com.melrelio.app.service.emby

import com.melrelio.app.service.MediaSourceType

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * 按媒体服务器域名登记图片请求所需的鉴权头。
 */
object MediaServerImageAuthRegistry {

    internal data class Entry(
        val domain: String,
        val isFeiniu: Boolean,
        val token: String?,
        val imageHeaders: Map<String, String>,
    )

    /**
     * Keyed by origin; registering the same origin again replaces the earlier entry.
     */
    private val entries = mutableMapOf<String, Entry>()

    private fun keyForDomain(domain: String): String? {
        val url = domain.toHttpUrlOrNull() ?: return null
        return keyForUrl(url)
    }

    /**
     * HttpUrl fills in the scheme's default port, so an https domain with no port keys as ending
     * in ":443", matching later request URLs either way.
     */
    private fun keyForUrl(url: HttpUrl): String = "${url.scheme}://${url.host}:${url.port}"

    /** Registered entries by origin; read under this object's lock. */
    internal val headerCache: MutableMap<String, Entry> get() = entries

    internal fun getOrigin(url: HttpUrl): String = keyForUrl(url)

    /** Feiniu image request headers: the token cookie and the web referer. */
    internal fun buildRequestHeaders(token: String, imageHeaders: Map<String, String>, domain: String, url: HttpUrl): Map<String, String> =
        mapOf("Cookie" to "Trim-MC-token=$token", "Referer" to "$domain/v")

    @Synchronized
    fun register(
        domain: String,
        type: MediaSourceType,
        headers: Map<String, String>,
        token: String?,
    ) {
        if (!type.isEmbyClientMediaServer()) return
        // A domain that does not parse as an HTTP URL is ignored.
        val key = keyForDomain(domain) ?: return
        entries[key] = Entry(
            domain = domain.trimEnd('/'),
            isFeiniu = type == MediaSourceType.FEINIU,
            token = token,
            imageHeaders = headers,
        )
    }

    @Synchronized
    fun headersFor(url: HttpUrl): Map<String, String> {
        val entry = entries[keyForUrl(url)] ?: return emptyMap()
        val path = url.encodedPath
        // 应用内海报：Emby 等为 /Items/{id}/Images/...；须先于飞牛分支返回
        if (path.contains("/Items/") && path.contains("/Images/")) {
            return entry.imageHeaders
        }
        // Entries that are not FEINIU only get headers on the item image path above.
        if (!entry.isFeiniu) return emptyMap()
        if (!path.contains("/v/api/v1/sys/img/")) {
            return emptyMap()
        }
        val t = entry.token
        // Without a usable token there is nothing to send.
        if (t.isNullOrBlank()) return emptyMap()
        return buildRequestHeaders(t, entry.imageHeaders, entry.domain, url)
    }
}
