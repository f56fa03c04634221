/*
 * Sends requests whose host HostPolicy.isKnownHost accepts to the TMDB image call factory, and all
 * others to the default client.
 */
package app.tmdb

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

internal class TmdbRoutingCallFactory(
  private val defaultClient: OkHttpClient,
  private val tmdbClient: ImageCallFactory
) : Call.Factory {
  override fun newCall(request: Request): Call {
    val delegate = if (HostPolicy.isKnownHost(request.url.host)) tmdbClient else defaultClient
    return delegate.newCall(request)
  }
}
