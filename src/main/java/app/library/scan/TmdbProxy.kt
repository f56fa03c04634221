/*
 * Entry point for proxy fetches: runs each fetch on the IO dispatcher through one shared rate
 * limiter, and checks resource paths. validatePath throws IllegalArgumentException unless the path
 * contains a '/' and no '//'.
 */
package app.library.scan

import app.analytics.CatalogProxyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TmdbProxy {
    /**
     * One rate limiter is shared by every fetch.
     */
    internal val rateLimiter = TmdbRateLimiter()

    suspend fun fetchProxyResource(
        path: String,
        params: Map<String, String?>
    ): String {
        // Moves the blocking proxy call off the caller's thread.
        return withContext(context = Dispatchers.IO) {
            ProxyFetchLambda(
                path = path,
                rateLimiter = rateLimiter,
                service = CatalogProxyClient,
                params = params as Map<String, String>
            ).run()
        }
    }

    fun validatePath(path: String) {
        val prefix = "tmdb"

        // The service name may only hold lowercase letters, digits and '-'
        for (char in prefix) {
            val allowed = char in 'a'..'z' ||
                    char in '0'..'9' ||
                    char == '-'
            require(value = allowed, lazyMessage = { "Invalid proxy resource" })
        }

        // For example, "movie/550" passes, while "movie" and "movie//550" are rejected.
        require(value = path.contains("/") && !path.contains("//"), lazyMessage = { "Invalid proxy resource" })
    }
}
