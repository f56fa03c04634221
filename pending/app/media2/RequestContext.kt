/*
 * Sends authenticated JSON requests for one account and decodes each reply through its endpoint.
 * RequestContext ties a base URL, token and device id together. validate compares routeKey with
 * MediaRuntime, so a request made after the account has switched fails with IllegalStateException.
 * execute runs that check first, signs with the current time, builds the request and hands
 * validate on to Http.execute.
 */
package app.media2

import app.media.FeiniuRequestContext
import app.media2.ConnectionProvider.loadItems
import app.media2.ConnectionProvider.mapItemsWithGenres
import app.media2.ConnectionProvider.removeByPrefix
import app.media2.ConnectionProvider.resolvePlayback
import app.media2.ConnectionProvider.resolvePlaybackInfo
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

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

    /**
     * Each of method, query and body replaces the endpoint's value only when non-null. Passing
     * null keeps the endpoint default, so a call cannot clear an endpoint body.
     */
    suspend fun <T> execute(
        endpoint: Endpoint<T>,
        method: HttpMethod? = null,
        query: Map<String, String>? = null,
        body: JsonObject? = null,
    ): T {
        // Runs before signing, so no Authorization header is built for a switched account.
        validate()
        val utcTime = System.currentTimeMillis()
        // The UTC round trip leaves the instant unchanged: it is the current time in milliseconds.
        val authDateTime = Instant.ofEpochMilli(utcTime)
            .atZone(ZoneOffset.UTC)
            .toOffsetDateTime()
            .toInstant()
        val authorization = Authentication.build(deviceId, token, authDateTime)
        // No separator is added, so baseUrl plus "/items" is joined exactly as written.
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

        // The same check goes to Http.execute as a function reference, so it can also be run there
        // and not only before the request is built.
        return endpoint.decode(Http.execute(buildRequest(endpoint.path), ::validate))
    }
}
