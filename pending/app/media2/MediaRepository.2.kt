package app.media2

import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

private data class CachedItems(
    val accountKey: String,
    val cachedAt: Long,
    val items: JsonArray,
)

data class RequestContext(
    val parsed: ParsedUrl,
    val token: String,
    val deviceId: String,
) {
    /**
     * The NUL separator keeps base URL and token apart, so this key changes whenever either one
     * does.
     */
    fun routeKey(): String = "${parsed.baseUrl}\u0000$token"

    fun validate() {
        check(MediaRuntime.accountMatches(routeKey())) { "Media2 account changed during request" }
    }

    suspend fun <T> execute(
        endpoint: Endpoint<T>,
        method: HttpMethod? = null,
        query: Map<String, String>? = null,
        body: JsonObject? = null,
    ): T {
        validate()
        val utcTime = System.currentTimeMillis()
        // The UTC round trip leaves the instant unchanged: it is the current time in milliseconds.
        val authDateTime = Instant.ofEpochMilli(utcTime)
            .atZone(ZoneOffset.UTC)
            .toOffsetDateTime()
            .toInstant()
        val authorization = Authentication.build(deviceId, token, authDateTime)
        fun buildRequest(path: String): Request =
            Request(
                parsed.baseUrl + path,
                method ?: endpoint.method,
                query ?: endpoint.query,
                body ?: endpoint.body,
                endpoint.contentType,
                mapOf(
                    "Accept" to "application/json",
                    "Authorization" to authorization,
                ),
            )

        return endpoint.decode(Http.execute(buildRequest(endpoint.path), ::validate))
    }
}

object MediaRepository {
    private const val ITEM_CACHE_TTL_MS = 300_000L

    private val lock = Any()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val activeSessions = linkedMapOf<Long, ResolvedSession>()
    private val deferreds = linkedMapOf<Long, CompletableDeferred<ResolvedSource>>()
    private val pending = linkedMapOf<String, Long>()
    private var apiClient: CachedItems? = null
    private var nextId = 1L
    private var resolverReady = false
    private var pendingPair: Pair<String, Long>? = null

    suspend fun loadItems(context: RequestContext, refresh: Boolean): List<MediaItem> =
        loadCachedItems(context, refresh).asSequence().map(JsonElement::requireObject).map { item -> MediaItem(requiredString(item, "item_id"), requiredString(item, "item_name")) }.sortedBy(MediaItem::title).toList()

    suspend fun loadCachedItems(context: RequestContext, refresh: Boolean): JsonArray {
        // A cached list is reused only for the same routeKey and while younger than
        // ITEM_CACHE_TTL_MS: stored at 10_000 ms, it is still served at 309_999 ms and refetched
        // at 310_000 ms.
        if (!refresh) synchronized(lock) { val cached = apiClient; if (cached != null && cached.accountKey == context.routeKey() && System.currentTimeMillis() - cached.cachedAt < ITEM_CACHE_TTL_MS) return cached.items }
        val items = context.execute(MediaDbListEndpoint).requireArray()
        // A refresh skips the read above but still replaces the cache, so the next non-refresh
        // call reuses this list.
        synchronized(lock) { apiClient = CachedItems(context.routeKey(), System.currentTimeMillis(), items) }
        return items
    }

    suspend fun loginWithCredentials(username: String, password: String, context: RequestContext): JsonObject {
        val login = context.execute(
            LoginEndpoint,
            HttpMethod.POST,
            body = JsonObject(
                mapOf(
                    "username" to JsonPrimitive(username),
                    "password" to JsonPrimitive(password),
                    "app_name" to JsonPrimitive("trimemedia-web"),
                ),
            ),
        )
        // An empty token counts as missing and fails the login.
        val token = login["token"].asString()?.ifEmpty { null } ?: throw InvalidResponseException(null, "login", false)
        // The follow-up calls must carry the new token, not the caller's, so they go through a
        // fresh context.
        val authorizedContext = RequestContext(context.parsed, token, context.deviceId)
        val userInfo = authorizedContext.execute(UserInfoEndpoint)
        val config = authorizedContext.execute(SysConfigEndpoint)
        val userGuid = userInfo["guid"].asString()?.ifEmpty { null } ?: throw InvalidResponseException(null, "login", false)
        val serverGuid = config["server_guid"].asString()?.ifEmpty { null } ?: throw InvalidResponseException(null, "login", false)
        val userName = userInfo["username"].asString()?.ifEmpty { null } ?: throw InvalidResponseException(null, "login", false)
        // The cache is cleared only after every login lookup has succeeded; if any of them throws,
        // the cache is left as it was.
        synchronized(lock) { apiClient = null }
        val sessionId = java.util.UUID.randomUUID().toString().uppercase()
        return JsonObject(
            mapOf(
                "AccessToken" to JsonPrimitive(token),
                "ServerId" to JsonPrimitive(serverGuid),
                "User" to JsonObject(mapOf("Name" to JsonPrimitive(userName), "Id" to JsonPrimitive(userGuid), "ServerId" to JsonPrimitive(serverGuid))),
                "SessionInfo" to JsonObject(mapOf("Id" to JsonPrimitive(sessionId), "UserId" to JsonPrimitive(userGuid), "DeviceId" to JsonPrimitive(context.deviceId))),
            ),
        )
    }

    suspend fun submitRequest(itemId: String, body: JsonObject, context: RequestContext): JsonElement {
        val requestedId = java.util.UUID.randomUUID().toString().uppercase()
        // Every failure, cancellation included, goes through the cleanup below before being
        // rethrown.
        return try {
            val resolvedSource = resolveMediaSource(itemId, body, context)
            resolvedSource.context.validate()
            // Stop here if the caller was cancelled while the source was being resolved.
            currentCoroutineContext().ensureActive()
            val response = resolvePlaybackInfo(itemId, body, resolvedSource, requestedId)
            currentCoroutineContext().ensureActive()
            response
        } catch (error: Throwable) {
            // Drop anything registered under this request's id before rethrowing.
            runCatching { removeByPrefix(requestedId) }
            throw error
        }
    }

}
