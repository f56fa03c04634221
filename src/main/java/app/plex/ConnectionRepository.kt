/*
 * Finds a working connection for a server and shares that work between concurrent callers.
 * authenticate builds a ServerKey from the resource and the current network identity, drops
 * expired cache entries under the lock, and then either uses a cached result or joins a lazily
 * started task that runs resolveAuth on a copy. resolveAuth probes the non-relay connections with
 * the original token first. If none answers, it asks refresh for a new resource and probes any
 * direct connections not already tried, then falls back to relays. Results are written back to the
 * caller's resource only if the network identity has not changed meanwhile.
 */
package app.plex

import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves and shares the reachable connection of a server. The repository does no network
 * discovery itself; callers give it the probe and refresh functions. A refreshed resource is only
 * used when its identifier matches the original one, so one server's token is never tried on
 * another server's connections.
 * */
internal class ConnectionRepository(
    private val scope: CoroutineScope,
    private val probe: suspend (PlexConnection, String) -> Boolean,
    private val refresh: suspend (PlexResource) -> PlexResource?,
    private val networkIdentity: () -> String?,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) {
    // Two callers share a task or cache entry only when all four fields match, so a change of
    // either token or of network gives a separate resolution.
    private data class ServerKey(
        val identifier: String,
        val accountToken: String?,
        val resourceToken: String,
        val network: String?,
    )

    // Holds the winning connection, the token it answered with and the connection list from the
    // resource that produced it, so that all three can be copied onto the caller's resource
    // together.
    private data class AuthResult(
        val connection: PlexConnection,
        val token: String,
        val connections: List<PlexConnection>,
    )

    // A null result is allowed, and expiresAt is compared with nowMillis in authenticate.
    private data class CachedResult(val result: AuthResult?, val expiresAt: Long)

    // Guards both maps, which are read and written from the calling coroutines and from the task's
    // finally block.
    private val lock = Any()
    private val cache = LinkedHashMap<ServerKey, CachedResult>()
    private val pending = LinkedHashMap<ServerKey, Deferred<AuthResult?>>()

    suspend fun authenticate(resource: PlexResource): PlexConnection? {
        /**
         * A null or blank token returns null before any lookup and leaves the resource's
         * currentConnection as it was.
         */
        val resourceToken = resource.accessToken?.takeIf { it.isNotBlank() } ?: return null
        val key = ServerKey(
            resource.identifier,
            resource.accountToken,
            resourceToken,
            networkIdentity(),
        )
        // Resolve concurrent users from the same immutable input. The first caller owns the
        // lazily started task; everyone else awaits it.
        var cachedResult: AuthResult? = null
        /**
         * The cache check and the pending lookup or insert happen in one synchronized block, so
         * two callers with the same key cannot both create a task.
         */
        val task = synchronized(lock) {
            // An entry whose expiresAt equals now is already treated as expired; for example,
            // expiresAt 1000 at time 1000 is removed.
            cache.entries.removeAll { it.value.expiresAt <= nowMillis() }
            cachedResult = cache[key]?.result
            if (cachedResult != null) {
                null
            } else {
                // Because the task is started lazily, it first runs when a caller awaits it.
                pending[key] ?: scope.async(start = CoroutineStart.LAZY) {
                    try {
                        resolveAuth(resource.copy())
                    } finally {
                        synchronized(lock) {
                            // Removing the entry in finally, after success, null or failure, means
                            // the next call with this key starts a fresh task instead of awaiting
                            // a finished one.
                            pending.remove(key)
                        }
                    }
                }.also { pending[key] = it }
            }
        }
        val authResult = cachedResult ?: task?.await()
        /**
         * Throws here if this caller was cancelled while it awaited a task that other callers
         * share.
         */
        currentCoroutineContext().ensureActive()
        /**
         * If the network changed during resolution, the result may not apply to the current
         * network, so null is returned and the resource is left untouched.
         */
        if (key.network != networkIdentity()) return null
        // Apply the result to the caller's resource.
        if (authResult == null) resource.currentConnection = null else {
            resource.accessToken = authResult.token
            resource.connections = authResult.connections.toMutableList()
            resource.currentConnection = authResult.connection
        }
        return authResult?.connection
    }

    private suspend fun resolveAuth(resource: PlexResource): AuthResult? {
        val resourceToken = resource.accessToken ?: ""
        var directToken = resourceToken
        var directResource = resource
        // Records each probed direct URI together with its token, so that after a refresh only new
        // URI and token pairs are probed again.
        val triedTcp = buildSet {
            val tcp = uniqueHttpConnections(resource).filter { !it.relay }
            if (tcp.isNotEmpty()) {
                // The non-local return ends resolveAuth with the original token as soon as one
                // direct connection answers.
                firstReachableServer(tcp, resourceToken)
                    ?.let { return AuthResult(it, resourceToken, resource.connections) }
                tcp.forEach { add(it.uri.trimEnd(*charArrayOf()) to resourceToken) }
            }
        }
        // A timeout after 10000 ms or any exception from refresh gives null, while cancellation is
        // rethrown so that the task still stops.
        val dynamicResource = try {
            withTimeoutOrNull(10000) { refresh(resource) }
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            null
        }
        currentCoroutineContext().ensureActive()
        // A refreshed resource with a different identifier is ignored, so its token is never sent
        // to this server's connections, or the reverse.
        if (dynamicResource != null && dynamicResource.identifier == resource.identifier) {
            val dynamicToken = dynamicResource.accessToken.takeIf { it?.isNotBlank() == true }
            if (dynamicToken != null) {
                val dynamicTcp = uniqueHttpConnections(dynamicResource)
                    .filter { !it.relay }
                    .filter { (it.uri.trimEnd(*charArrayOf()) to dynamicToken) !in triedTcp }
                if (dynamicTcp.isNotEmpty()) {
                    firstReachableServer(dynamicTcp, dynamicToken)
                        ?.let { return AuthResult(it, dynamicToken, dynamicResource.connections) }
                }
                // From here on, relays use the refreshed token and the refreshed resource's
                // connection list.
                directToken = dynamicToken
                directResource = dynamicResource
            }
        }
        // Fall back to the relay connections.
        val relays = uniqueHttpConnections(directResource).filter { it.relay }
        // Returns null when there are no relays or when none answers.
        return relays.takeIf { it.isNotEmpty() }?.let {
            firstReachableServer(it, directToken)
        }?.let { AuthResult(it, directToken, directResource.connections) }
    }

    // Probes all connections at once. The result is the first reachable connection in list order,
    // not the fastest one: if both A and B answer, A wins even when B answers sooner.
    private suspend fun firstReachableServer(
        connections: List<PlexConnection>,
        token: String,
    ): PlexConnection? = coroutineScope {
        val tasks = connections.map { connection ->
            async {
                try {
                    // A probe that returns false or throws yields null, so one failing connection
                    // does not cancel the others.
                    connection.takeIf { probe(connection, token) }
                } catch (error: CancellationException) {
                    throw error
                } catch (_: Exception) {
                    null
                }
            }
        }
        try {
            tasks.firstNotNullOfOrNull { it.await() }
        } finally {
            // Once a result is found, or if awaiting fails, the remaining probes are cancelled.
            tasks.forEach { it.cancel() }
        }
    }

    // The current connection comes first, so it is probed ahead of the others. Entries whose URI
    // does not parse, is not http or https, or has no host are dropped, and distinctBy keeps the
    // first of any duplicates.
    private fun uniqueHttpConnections(resource: PlexResource): List<PlexConnection> =
        (listOfNotNull(resource.currentConnection) + resource.connections)
            .filter { runCatching { URI(it.uri).scheme in setOf("http", "https") && !URI(it.uri).host.isNullOrBlank() }.getOrDefault(false) }
            .distinctBy { it.uri.trimEnd(*charArrayOf()) }
}
