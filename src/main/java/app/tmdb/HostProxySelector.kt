/*
 * Routes connections by host. A URI whose lowercased host is in the map gets that host's proxy
 * list; every other URI, and every connection failure report, goes to the delegate or the system
 * default selector.
 */
package app.tmdb

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.LinkedHashMap
import java.util.Locale

internal class HostProxySelector(
    private val proxiesByHost: LinkedHashMap<String, List<Proxy>>,
    private val delegate: ProxySelector?,
) : ProxySelector() {
    override fun select(uri: URI?): List<Proxy> {
        val host = uri?.host?.lowercase(Locale.ROOT)
        proxiesByHost[host]?.let { return it }
        val fallback = delegate ?: getDefault()
        // Falling back to itself, as when this selector is the system default, would recurse, so
        // no proxy is used instead. An empty fallback result also becomes NO_PROXY.
        if (fallback == null || fallback === this) return listOf(Proxy.NO_PROXY)
        // 回退 Selector 抛异常时不影响连接建立，直接不走代理。
        return runCatching { fallback.select(uri).takeIf { it.isNotEmpty() } ?: listOf(Proxy.NO_PROXY) }
            .getOrElse { listOf(Proxy.NO_PROXY) }
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        if (uri == null || sa == null || ioe == null) return
        val fallback = delegate ?: getDefault()
        if (fallback == null || fallback === this) return
        runCatching { fallback.connectFailed(uri, sa, ioe) }
    }

    override fun equals(other: Any?): Boolean =
        other is HostProxySelector && proxiesByHost == other.proxiesByHost

    override fun hashCode(): Int = proxiesByHost.hashCode()
}
