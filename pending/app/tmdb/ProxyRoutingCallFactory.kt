/*
 * Picks proxies for each request from the system ProxySelector and keeps one OkHttpClient per
 * distinct route map. Routes are computed on every call outside the lock. They are then compared
 * with the cached map under the instance lock, which guards both cache fields, and the cached
 * client is reused while the maps are equal.
 */
package app.tmdb

import java.net.Proxy
import java.net.ProxySelector
import java.util.Locale

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

import app.home.screen.TVHomePlayURLDialog.normalizeUrl
import app.network.TmdbImageInterceptor.Companion.TMDB_IMAGE_HOSTS

internal class ProxyRoutingCallFactory(private val baseClient: OkHttpClient) : Call.Factory {
    private var cachedRoutes: Map<String, List<Proxy>>? = null
    private var cachedClient: OkHttpClient? = null

    override fun newCall(request: Request): Call {
        val url = normalizeUrl(request.url)
        val defaultSelector = ProxySelector.getDefault()
        // Resolve the system proxies for every known image host plus the requested one.
        val currentRoutes =
            (TMDB_IMAGE_HOSTS + url.host.lowercase(Locale.ROOT)).associateWith { host ->
                val uri = if (host == url.host.lowercase(Locale.ROOT)) {
                    url.toUri()
                } else {
                    url.newBuilder()
                        .scheme("https")
                        .host(host)
                        .port(443)
                        .fragment(null)
                        .build()
                        .toUri()
                }
                // A missing default selector, or one that is the shared DelegatingProxySelector
                // instance, counts as direct. A select call that throws or returns an empty list
                // also falls back to NO_PROXY.
                if (defaultSelector == null || defaultSelector === DelegatingProxySelector.INSTANCE) {
                    listOf(Proxy.NO_PROXY)
                } else {
                    runCatching { defaultSelector.select(uri) }
                        .getOrNull()
                        ?.takeIf { it.isNotEmpty() }
                        ?.toList()
                        .orEmpty()
                        .ifEmpty { listOf(Proxy.NO_PROXY) }
                }
            }
        // The client is rebuilt only when the resolved routes change; pooled connections of the old routes are dropped.
        val client = synchronized(this) {
            val existingClient = cachedClient
            if (existingClient != null && cachedRoutes == currentRoutes) {
                return@synchronized existingClient
            }
            // Skips eviction on the first build, when there are no earlier routes.
            cachedRoutes?.let { baseClient.connectionPool.evictAll() }
            val proxySelector = HostProxySelector(
                proxiesByHost = LinkedHashMap(currentRoutes),
                delegate = defaultSelector,
            )
            baseClient.newBuilder()
                .proxySelector(proxySelector)
                .build()
                .also {
                    cachedRoutes = currentRoutes
                    cachedClient = it
                }
        }
        return client.newCall(request)
    }
}
