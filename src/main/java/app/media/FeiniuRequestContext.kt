/*
 * Bundles the server address, credentials, client identity and injectable send functions used to
 * call one media server's API, and derives narrowed copies of itself. execute builds a request
 * through FeiniuApiHelper, passes it to the send lambda and unwraps the returned string.
 * withOwnerDomain and withResolvedSend return new contexts that keep the credentials but replace
 * the base or the sender.
 */
package app.media

import app.media2.ApiEndpoint
import app.media2.FeiniuApiHelper
import app.media2.HttpMethod
import app.media2.JsonValue
import app.media2.PlayRecordEndpoint
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Request

internal data class FeiniuRequestContext(
    val base: String,
    val token: String?,
    val serverId: String,
    val deviceId: String,
    val userAgent: String,
    val prefersTranscoding: Boolean,
    val send: suspend (Request) -> String,
    val cleanupSend: (suspend (Request) -> String)? = null,
    val allocationSend: (suspend (Request) -> String)? = null,
    val validateCurrent: () -> Unit = {},
    val configuredDomains: List<String> = emptyList(),
    val clientIp: String? = null,
    val onPlaybackResolved: () -> Unit = {}
) {

    // validateCurrent runs first, so a stale context fails before the domain check; when no
    // domains are configured, only base itself is accepted. The copy keeps validateCurrent and
    // configuredDomains but leaves cleanupSend, allocationSend, clientIp and onPlaybackResolved at
    // their defaults.
    fun withOwnerDomain(ownerDomain: String): FeiniuRequestContext {
        validateCurrent()
        val effectiveConfiguredDomains = configuredDomains.ifEmpty { listOf(base) }
        if (ownerDomain !in effectiveConfiguredDomains) {
            throw PlaybackSessionException("Feiniu route removed")
        }
        return FeiniuRequestContext(
            ownerDomain,
            token,
            serverId,
            deviceId,
            userAgent,
            prefersTranscoding,
            send,
            validateCurrent = validateCurrent,
            configuredDomains = configuredDomains
        )
    }

    // Uses cleanupSend when it is set and send otherwise, and every optional property,
    // validateCurrent and configuredDomains included, goes back to its default.
    fun withResolvedSend(): FeiniuRequestContext =
        FeiniuRequestContext(base, token, serverId, deviceId, userAgent, prefersTranscoding, cleanupSend ?: send)

    // A null token and an empty token yield the same key. cacheKey adds base, so the same session
    // on two hosts is cached separately.
    fun sessionKey(): String = "$serverId|${token.orEmpty()}"

    fun cacheKey(): String = "$base|$serverId|${token.orEmpty()}"

    suspend fun execute(
        path: ApiEndpoint,
        method: HttpMethod = HttpMethod.GET,
        query: Map<String, String?> = emptyMap(),
        body: JsonValue? = null
    ): JsonValue {
        // The check comes before the request is built, so a caller that is already cancelled sends
        // nothing.
        currentCoroutineContext().ensureActive()
        val request = FeiniuApiHelper.buildRequest(
            baseUrl = base,
            endpoint = path,
            method = method,
            query = query,
            body = body,
            token = token,
            userAgent = userAgent
        )
        // Play records (the stop report among them) are sent to completion even if the caller gets
        // cancelled.
        val rawString = if (path == PlayRecordEndpoint.instance) {
            withContext(NonCancellable) {
                send(request)
            }
        } else {
            // Checking again after the response means a cancellation during the call throws
            // instead of returning an unwrapped result.
            send(request).also { currentCoroutineContext().ensureActive() }
        }
        return FeiniuApiHelper.unwrapResponse(rawString, path)
    }
}
