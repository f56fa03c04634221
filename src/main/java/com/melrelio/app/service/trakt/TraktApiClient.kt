/*
 * Talks to Trakt over OkHttp. It builds the browser authorization URI, trades an authorization
 * code or a refresh token for a TraktToken, reads the user's settings and posts scrobble events.
 * Every request goes through call, which blocks on the IO dispatcher and sends the API version and
 * client id headers. It adds a bearer token when one is given and returns the body text, throwing
 * an IOException on a non-2xx status. System properties can replace the site and API base URLs.
 */
package com.melrelio.app.service.trakt

import android.net.Uri
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Trakt OAuth (authorization code) and the scrobble/settings calls made with its token. */
internal class TraktApiClient {
    private val clientId = "YOUR_TRAKT_CLIENT_ID"
    private val clientSecret = "YOUR_TRAKT_CLIENT_SECRET"
    private val redirectUri = "melrelio://melrelio.app/trakt/callback"
    private val siteUrl = System.getProperty("melrelio.trakt.site_url", "https://trakt.tv/")
    private val apiUrl = System.getProperty("melrelio.trakt.api_url", "https://api.trakt.tv/").toHttpUrl()
    private val httpClient = OkHttpClient()
    private val gson = Gson()

    /**
     * The state comes back unchanged on the redirect, so the callback can be matched to this
     * request.
     */
    fun authorizationUri(state: String): Uri =
        Uri.parse(siteUrl).buildUpon()
            .appendEncodedPath("oauth/authorize")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("state", state)
            .build()

    suspend fun exchangeToken(code: String): TraktToken =
        token(mapOf("code" to code, "grant_type" to "authorization_code"))

    suspend fun refreshToken(refreshToken: String): TraktToken =
        token(mapOf("refresh_token" to refreshToken, "grant_type" to "refresh_token"))

    suspend fun userSettings(accessToken: String): TraktUserSettingsResponse =
        gson.fromJson(call("users/settings", null, accessToken), TraktUserSettingsResponse::class.java)

    suspend fun scrobble(action: TraktScrobbleAction, body: Map<String, Any>, accessToken: String) {
        // The reply body is dropped; only a failure comes back, as the IOException thrown by call.
        call("scrobble/${action.value}", body, accessToken)
    }

    private suspend fun token(grant: Map<String, String>): TraktToken {
        // Both grants carry the client credentials and the redirect URI. With Kotlin map plus, the
        // right-hand entries win on a duplicate key, so a grant map cannot replace them.
        val body = grant + mapOf("client_id" to clientId, "client_secret" to clientSecret, "redirect_uri" to redirectUri)
        return gson.fromJson(call("oauth/token", body, null), TraktToken::class.java).withCreatedAt()
    }

    /** GET when [body] is null, else POST of [body] as JSON; a non-2xx reply throws. */
    private suspend fun call(path: String, body: Map<String, Any>?, accessToken: String?): String =
        withContext(Dispatchers.IO) {
            // resolve joins path onto the API base URL. A path that cannot be resolved makes the
            // !! throw.
            val request = Request.Builder()
                .url(apiUrl.resolve(path)!!)
                .header("Content-Type", "application/json")
                .header("trakt-api-version", "2")
                .header("trakt-api-key", clientId)
                .apply { if (accessToken != null) header("Authorization", "Bearer $accessToken") }
                .apply { if (body != null) post(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType())) }
                .build()
            // execute blocks until the reply arrives, which is why call switches to
            // Dispatchers.IO. use closes the response.
            httpClient.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // The body is read before the status check, so it is consumed either way. The
                // error message holds only the code and the path, not the body.
                if (!response.isSuccessful) throw IOException("Trakt HTTP ${response.code} for $path")
                text
            }
        }
}
