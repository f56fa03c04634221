/*
 * Looks up a server for one request, caches a found result and, in every outcome, removes the key
 * from resolver.pending. The lookup runs outside resolver.lock, while the cache writes and the
 * removal hold it.
 */
package app.plex

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class CacheResolveTask(
    private val resolver: ProfileCredits,
    private val request: PlexResource,
    private val key: ServerKey,
) {
    suspend fun run(): AuthResult? =
        try {
            val result = resolver.lookupServer(request)
            // Throws if the coroutine was cancelled during the lookup, so nothing is cached, but
            // finally still clears pending.
            currentCoroutineContext().ensureActive()
            synchronized(resolver.lock) {
                // Caches only if the network identity still matches the key's, so a result
                // obtained before a network switch is not stored.
                if (result != null && key.network == resolver.networkIdentity()) {
                    val expiresAt =
                        resolver.clock().toLong() + 60_000L
                    val cachedResult =
                        CachedResult(
                            result = result,
                            expiresAt = expiresAt,
                        )

                    resolver.cache[key] = cachedResult
                    resolver.cache[
                        key.copy(serverToken = result.token),
                    ] = cachedResult
                }
            }
            result
        } finally {
            synchronized(resolver.lock) {
                resolver.pending.remove(key)
            }
        }
}
