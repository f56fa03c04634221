/*
 * Adds media-server auth headers to requests, looked up in MediaServerImageAuthRegistry by origin
 * while holding the registry's lock. Paths containing both /items/ and /images/, in any case, get
 * the stored image headers. For other paths, only configs flagged isFeiniu with a non-blank token
 * get built headers, and only on /v/api/v1/sys/img/ paths. Everything else passes through
 * unchanged, and header() replaces any existing value of the same name.
 */
package app.tmdb

import com.melrelio.app.service.emby.MediaServerImageAuthRegistry
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class TmdbImageHeaderInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val url = request.url
    val headers: Map<String, String> = synchronized(MediaServerImageAuthRegistry) {
      val origin = MediaServerImageAuthRegistry.getOrigin(url)
      val config = MediaServerImageAuthRegistry.headerCache[origin]
      if (config == null) return@synchronized emptyMap()

      val encodedPath = url.encodedPath
      val normalized = encodedPath.lowercase(Locale.ROOT)
      if (normalized.contains("/items/") && normalized.contains("/images/")) {
        return@synchronized config.imageHeaders
      }
      val token = config.token
      when {
        !config.isFeiniu -> emptyMap()
        encodedPath.contains("/v/api/v1/sys/img/") && !token.isNullOrBlank() ->
          MediaServerImageAuthRegistry.buildRequestHeaders(token, config.imageHeaders, config.domain, url)
        else -> emptyMap()
      }
    }
    val builder = request.newBuilder()
    headers.forEach { (key, value) -> builder.header(key, value) }
    return chain.proceed(builder.build())
  }
}
