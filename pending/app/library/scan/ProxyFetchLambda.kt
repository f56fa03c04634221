package app.library.scan

import app.analytics.HttpResponse
import app.analytics.parseExpiryMillis
import java.io.IOException

internal class ProxyFetchLambda(
    private val path: String,
    private val client: HideRunnable,
    private val service: ChannelItemView,
    private val params: Map<String, String>
) {
    suspend fun run(): String {
        val path = path
        // A bad path throws IllegalArgumentException before any request is made.
        TmdbProxy.validatePath(path = path)
        // The result must be an HttpResponse, or the cast throws ClassCastException.
        val response = client.execute(
            CacheKeyView(),
            ProxyRequestPolicy(),
            TmdbRequest(
                service = this.service,
                path = this.path,
                params = this.params
            )
        ) as HttpResponse
        // Any non-2xx status throws with its code; a 2xx with an empty body throws IOException.
        if (response.statusCode !in 200..299) {
            val updated = System.currentTimeMillis()
            parseExpiryMillis(response.expires, updated)?.let { expires ->
                (expires - updated).coerceAtLeast(0L)
            }
            throw ApplyRatingContinuation(statusCode = response.statusCode)
        } else if (response.body.isEmpty()) throw IOException("Empty TMDB proxy response")
        else return response.body
    }
}
