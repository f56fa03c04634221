/*
 * A function object whose behaviour is picked by kind. Kind 0 sets a focus property's up target to
 * the payload FocusRequester. Any other kind classifies how requests to a URL leave the device:
 * PROXY when the default ProxySelector offers a non-direct proxy, otherwise VPN when the active
 * network has VPN transport, otherwise DIRECT.
 */
package app.media3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import app.home.screen.TVHomePlayURLDialog
import app.tmdb.DohProviders
import app.tmdb.ProxyKind
import app.tmdb.TmdbImageInterceptor
import java.net.Proxy
import java.net.ProxySelector
import okhttp3.HttpUrl

class NetworkRouteDetector(private val kind: Int, private val payload: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val props = p1 as FocusProperties
            props.up = payload as FocusRequester
            Unit
        }

        else -> {
            // Reports whether requests to the URL go through a system proxy, a VPN or directly
            val url = p1 as HttpUrl
            val cacheDir = DohProviders.ALIDNS_ENDPOINT
            val context = payload as Context
            val imageUrl = TmdbImageInterceptor.imageHosts
            val httpUrl = TVHomePlayURLDialog.normalizeUrl(url)
            // An exception from the proxy selector counts as no proxy, so a failure falls through
            // to the VPN check.
            val hasSystemProxy = runCatching {
                val selector = ProxySelector.getDefault()
                val proxies = selector?.select(httpUrl.uri())
                // A null selector, an empty list or a list of only DIRECT entries all give false.
                proxies?.any { it.type() != Proxy.Type.DIRECT } == true
            }.getOrDefault(false)
            var result = if (hasSystemProxy) ProxyKind.PROXY else ProxyKind.DIRECT
            // The VPN check runs only when no system proxy was found, so a proxy takes precedence
            // over a VPN.
            if (result == ProxyKind.DIRECT) {
                val isVpn = runCatching {
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val active = cm?.activeNetwork
                    val caps = active?.let { cm?.getNetworkCapabilities(it) }
                    // A missing service, no active network, no capabilities or any exception all
                    // give false and leave the result DIRECT.
                    caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                }.getOrDefault(false)
                result = if (isVpn) ProxyKind.VPN else ProxyKind.DIRECT
            }
            result
        }
    }
}
