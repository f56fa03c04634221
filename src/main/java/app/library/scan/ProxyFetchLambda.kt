/*
 * Fetches one proxy resource through the shared rate limiter after validating the path, and
 * returns the body on success. A non-2xx status becomes a TmdbProxyException, and an empty 2xx
 * body becomes an IOException.
 */
package app.library.scan

import app.analytics.CatalogProxyClient
import app.analytics.ProxyResponse
import app.analytics.parseExpiryMillis
import java.io.IOException

internal class ProxyFetchLambda(
    private val path: String,
    private val rateLimiter: TmdbRateLimiter,
    private val service: CatalogProxyClient,
    private val params: Map<String, String>
) {
    /**
     * The two lambdas let the limiter read the status code and the Retry-After header of each
     * response.
     */
    suspend fun run(): String {
        val path = path
        TmdbProxy.validatePath(path = path)
        // A 429 is retried once by the rate limiter, after the Retry-After wait.
        val response = rateLimiter.execute<ProxyResponse>(
            { it.statusCode },
            { it.retryAfterHeader },
            TmdbRequest(
                service = this.service,
                path = this.path,
                params = this.params
            )
        )
        // Any status outside 200..299 throws with that status, including a 429 that still fails
        // after its one retry.
        if (response.statusCode !in 200..299) {
            val updated = System.currentTimeMillis()
            parseExpiryMillis(response.retryAfterHeader, updated)?.let { expires ->
                (expires - updated).coerceAtLeast(0L)
            }
            throw TmdbProxyException(response.statusCode)
        } else if (response.body.isEmpty()) throw IOException("Empty TMDB proxy response")
        else return response.body
    }
}
