/*
 * Calls a danmu server over HTTP with JSON bodies. resolveAutoMatch first posts the file name to
 * the match endpoint and returns the first match when the server reports one. Otherwise it falls
 * back to an episode search through SearchMatchesCoroutine, which reuses this client's apiUrl,
 * request and context. Every call goes through request: it builds a blocking OkHttp call, turns
 * non-2xx replies and unparsable bodies into DanmuProviderException, and decodes the body with
 * Gson. apiUrl checks the base address and appends each endpoint to whatever path the base already
 * has.
 */
package com.melrelio.app.ui.player.danmu

import android.content.Context
import com.google.gson.Gson
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DanmuApiClient(
    val context: Context
) {
    private val gson = Gson()
    /**
     * One client per instance, so every call from this object shares its connection pool. Connect,
     * read and write each time out after 15 seconds.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Both paths return a LogVarMatch. The match POST blocks whatever thread calls this, because
     * request runs synchronously. Only the fallback search is moved to Dispatchers.IO.
     */
    internal suspend fun resolveAutoMatch(
        query: DanmuSearchInput,
        baseUrl: String
    ): LogVarMatch {
        HMLog.d("LogVarDanmuProvider", "resolveAutoMatch: fileName=${query.fileName}, baseUrl=$baseUrl")
        val matchResponse = request(
            url = apiUrl(baseUrl, "api/v2/match"),
            method = "POST",
            body = gson.toJson(
                mapOf("fileName" to query.fileName)
            ).toRequestBody(JSON_MEDIA_TYPE),
            responseType = LogVarMatchResponse::class.java
        )
        // A failure flag counts only when it carries a message. If success is false and the
        // message is blank, control falls through to the isMatched check.
        if (matchResponse.success == false && !matchResponse.errorMessage.isNullOrBlank()) {
            throw DanmuProviderException(DanmuProviderException.Reason.SERVER, matchResponse.errorMessage)
        }
        // Only an explicit true takes this path; null or false goes to the search. A match
        // reported with an empty or missing list fails with INVALID_RESPONSE instead of falling
        // back.
        if (matchResponse.isMatched == true) {
            val match = matchResponse.matches?.firstOrNull()
                ?: throw DanmuProviderException(
                    DanmuProviderException.Reason.INVALID_RESPONSE,
                    app.analytics.getLocalizedString(R.string.danmu_invalid_response)
                )
            HMLog.d("LogVarDanmuProvider", "resolveAutoMatch: matched episodeId=${match.episodeId}, title=${match.animeTitle} - ${match.episodeTitle}")
            return match
        }

        // Only the first candidate is used, in server order after dedupe by episodeId. An empty
        // result ends in NO_MATCH.
        val fallback = withContext(Dispatchers.IO) {
            SearchMatchesCoroutine(query, baseUrl, this@DanmuApiClient).searchMatches()
        }.firstOrNull()
            ?: throw DanmuProviderException(
                DanmuProviderException.Reason.NO_MATCH,
                app.analytics.getLocalizedString(R.string.player_menu_speed_item)
            )
        HMLog.d("LogVarDanmuProvider", "resolveAutoMatch: fallback episodeId=${fallback.episodeId}, title=${fallback.displayTitle}")
        return LogVarMatch(
            episodeId = fallback.episodeId,
            animeTitle = fallback.animeTitle,
            episodeTitle = fallback.episodeTitle
        )
    }

    /**
     * Blocks until the whole body is read, so callers must be off the main thread. Any method
     * string other than "POST" is sent as GET; for example, "PUT" becomes GET.
     */
    fun <T> request(
        url: HttpUrl,
        method: String,
        body: RequestBody?,
        responseType: Class<T>
    ): T {
        HMLog.d("LogVarDanmuProvider", "request: method=$method, url=$url")
        val builder = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
        if (method == "POST") {
            // A POST without a body still sends an empty JSON-typed body, because OkHttp requires
            // one for POST.
            builder.post(body ?: ByteArray(0).toRequestBody(JSON_MEDIA_TYPE))
        } else {
            builder.get()
        }
        val request = builder.build()
        // use closes the response even when one of the throws below fires. The body is read before
        // the status check so it can be logged and mined for an error message. A missing body
        // becomes "".
        return httpClient.newCall(request).execute().use { response ->
            val responseBody = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                HMLog.w(
                    "LogVarDanmuProvider",
                    "request: failed code=${response.code}, url=$url, body=${responseBody.take(256)}"
                )
                // The error body is always decoded as LogVarMatchResponse, whatever responseType
                // is, only to pull out errorMessage. If the decode fails or the message is blank,
                // the localized HTTP error is used with the status code, such as 502.
                val errorMessage = runCatching {
                    gson.fromJson(responseBody, LogVarMatchResponse::class.java)
                }.getOrNull()?.errorMessage
                throw DanmuProviderException(
                    reason = DanmuProviderException.Reason.SERVER,
                    message = errorMessage?.takeIf { it.isNotBlank() }
                        ?: app.analytics.getLocalizedString(R.string.danmu_http_error, response.code)
                )
            }
            // Any throwable from Gson, such as malformed JSON, becomes INVALID_RESPONSE after the
            // first 256 characters of the body are logged.
            try {
                gson.fromJson(responseBody, responseType)
            } catch (error: Throwable) {
                HMLog.e("LogVarDanmuProvider", "request: parse failed url=$url, body=${responseBody.take(256)}", error)
                throw DanmuProviderException(
                    DanmuProviderException.Reason.INVALID_RESPONSE,
                    app.analytics.getLocalizedString(R.string.danmu_invalid_response)
                )
            }
        }
    }

    /**
     * Surrounding whitespace and trailing slashes are trimmed before parsing. Then each non-blank
     * piece of path is appended. For a base ending in "/proxy/", "api/v2/match" gives
     * ".../proxy/api/v2/match", and a leading slash on path does not reset to the root. A base
     * that OkHttp cannot parse as http or https fails with INVALID_ADDRESS.
     */
    fun apiUrl(baseUrl: String, path: String): HttpUrl {
        val normalized = baseUrl.trim().trimEnd('/')
        val parsed = normalized.toHttpUrlOrNull() ?: run {
            HMLog.w("LogVarDanmuProvider", "apiUrl: invalid baseUrl=$baseUrl")
            throw DanmuProviderException(
                DanmuProviderException.Reason.INVALID_ADDRESS,
                app.analytics.getLocalizedString(R.string.danmu_invalid_address)
            )
        }
        // Each piece is added separately because addPathSegment would encode a slash inside a
        // segment instead of treating it as a separator.
        return path.split('/')
            .filter { it.isNotBlank() }
            .fold(parsed.newBuilder()) { builder, segment ->
                builder.addPathSegment(segment)
            }
            .build()
    }

    companion object {
        /**
         * Used both for the match request body and for the empty body of a bodiless POST.
         */
        private val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }
}
