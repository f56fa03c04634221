/*
 * Talks to Trakt's OAuth device endpoints by posting JSON with OkHttp, and suspends until each
 * response arrives. `requestDeviceCode` fetches and validates a new device code. `pollForToken`
 * turns each token-endpoint status into a TokenPollResult. Unexpected statuses and incomplete
 * tokens become exceptions.
 */
package com.melrelio.app.service.trakt

import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class TraktAuthApi {
    private val clientId = "YOUR_TRAKT_CLIENT_ID"
    private val clientSecret = "YOUR_TRAKT_CLIENT_SECRET"
    /**
     * A system property can override the auth host, and the production host is the default.
     */
    private val baseUrl = System.getProperty("melrelio.trakt.auth_url", "https://auth.trakt.tv/").toHttpUrl()
    private val httpClient = OkHttpClient()
    private val gson = Gson()

    suspend fun requestDeviceCode(): TraktDeviceCode {
        check(clientId.isNotBlank() && clientSecret.isNotBlank()) { "Trakt is not configured" }
        val (status, body) = postJson("oauth/device/code", mapOf("client_id" to clientId))
        // Any status outside 2xx raises IOException, including 429.
        if (status !in 200..299) throw IOException("Trakt device authorization HTTP $status")
        return gson.fromJson(body, TraktDeviceCode::class.java).also { it.validate() }
    }

    suspend fun pollForToken(deviceCode: String): TokenPollResult {
        val (status, body) = postJson(
            "oauth/device/token",
            mapOf(
                "code" to deviceCode,
                "client_id" to clientId,
                "client_secret" to clientSecret,
            ),
        )
        return when (status) {
            200 -> {
                val token = gson.fromJson(body, TraktToken::class.java)
                // A 200 response missing either token or with a non-positive lifetime is treated
                // as an error, not as authorization.
                if (token.accessToken.isNullOrBlank() || token.refreshToken.isNullOrBlank() || token.expiresIn <= 0) {
                    throw IllegalStateException("Incomplete Trakt token response")
                }
                Authorized(token.withCreatedAt())
            }
            // Each listed status maps to a pending or terminal poll result. Any other status
            // throws.
            400 -> TokenPollStatus.PENDING
            404 -> TokenPollStatus.INVALID_CODE
            409 -> TokenPollStatus.ALREADY_USED
            410 -> TokenPollStatus.EXPIRED
            418 -> TokenPollStatus.DENIED
            429 -> TokenPollStatus.SLOW_DOWN
            else -> throw IOException("Trakt device authorization HTTP $status")
        }
    }

    private suspend fun postJson(path: String, body: Map<String, String>): Pair<Int, String?> =
        suspendCancellableCoroutine { continuation ->
        val call = httpClient.newCall(
            Request.Builder()
                .url(baseUrl.resolve(path)!!)
                .header("Accept", "application/json")
                .post(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build(),
        )
        // Cancelling the coroutine also cancels the in-flight HTTP call.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }

}
