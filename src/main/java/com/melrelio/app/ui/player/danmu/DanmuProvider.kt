/*
 * Resolves a media file name to an episode through a configurable HTTP server. resolveAutoMatch
 * builds the match URL with apiUrl and sends it through request. When the server reports no direct
 * match, it falls back to an episode search. request runs a blocking OkHttp call and turns HTTP
 * errors, server error messages and unparseable JSON into DanmuProviderException with a reason, so
 * callers handle one exception type.
 */
package com.melrelio.app.ui.player.danmu

import android.content.Context
import com.google.gson.Gson
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.analytics.StringResources as ResourceUtils
import java.util.concurrent.TimeUnit

class DanmuProvider(internal val context: Context) {
    private val gson = Gson()
    /**
     * One client is shared by every request; the connect, read and write phases each give up after
     * 15 seconds.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Order matters: an explicit server failure with a message is thrown before isMatched is
     * checked. isMatched true with an empty match list counts as a bad response and does not fall
     * back to search.
     */
    internal suspend fun resolveAutoMatch(query: DanmuSearchInput, baseUrl: String): LogVarMatch {
        HMLog.d(TAG, "resolveAutoMatch: fileName=${query.fileName}, baseUrl=$baseUrl")
        val matchResponse = request(
            apiUrl(baseUrl, "api/v2/match"),
            "POST",
            gson.toJson(mapOf("fileName" to query.fileName)).toRequestBody(JSON_MEDIA_TYPE),
            LogVarMatchResponse::class.java
        )
        if (matchResponse.success == false && !matchResponse.errorMessage.isNullOrBlank()) {
            throw DanmuProviderException(DanmuProviderException.Reason.SERVER, matchResponse.errorMessage)
        }
        if (matchResponse.isMatched == true) {
            return matchResponse.matches?.firstOrNull()
                ?.also { HMLog.d(TAG, "resolveAutoMatch: matched episodeId=${it.episodeId}, title=${it.animeTitle} - ${it.episodeTitle}") }
                ?: throw DanmuProviderException(
                    DanmuProviderException.Reason.INVALID_RESPONSE,
                    ResourceUtils.getString(R.string.provider_danmu_error_invalid_response)
                )
        }
        // No direct match: fall back to an episode search on the IO dispatcher.
        val fallback = withContext(Dispatchers.IO) { SearchMatchesCoroutine(query, baseUrl, DanmuApiClient(context)).searchMatches() }.firstOrNull()
            ?: throw DanmuProviderException(
                DanmuProviderException.Reason.NO_MATCH,
                ResourceUtils.getString(R.string.provider_danmu_error_no_match)
            )
        HMLog.d(TAG, "resolveAutoMatch: fallback episodeId=${fallback.episodeId}, title=${fallback.displayTitle}")
        // Only the id and the two titles from the first search result go into the returned match.
        return LogVarMatch(
            episodeId = fallback.episodeId,
            animeTitle = fallback.animeTitle,
            episodeTitle = fallback.episodeTitle
        )
    }

    companion object {
        private const val TAG = "LogVarDanmuProvider"
        /**
         * Caps how much of a response body goes into log lines.
         */
        private const val HTTP_ERROR_PREVIEW_LENGTH = 256
        private val JSON_MEDIA_TYPE = "application/json".toMediaType()

    private fun apiUrl(baseUrl: String, path: String) =
        (baseUrl.trim().trimEnd('/').toHttpUrlOrNull() ?: run {
            HMLog.w(TAG, "apiUrl: invalid baseUrl=$baseUrl")
            throw DanmuProviderException(
                DanmuProviderException.Reason.INVALID_ADDRESS,
                ResourceUtils.getString(R.string.provider_danmu_error_invalid_address)
            )
        }).newBuilder().apply {
            path.split('/').filter(String::isNotBlank).forEach { addPathSegment(it) }
        }.build()
    }

    internal fun <T> request(url: HttpUrl, method: String, body: RequestBody?, clazz: Class<T>): T {
        HMLog.d(TAG, "request: method=$method, url=$url")
        return httpClient.newCall(
            Request.Builder().url(url).apply {
                header("Accept", "application/json")
                // A POST without a body still sends an empty JSON-typed body; every other method
                // becomes GET.
                if (method == "POST") post(body ?: ByteArray(0).toRequestBody(JSON_MEDIA_TYPE)) else get()
            }.build()
        ).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                HMLog.w(TAG, "request: failed code=${response.code}, url=$url, body=${text.take(HTTP_ERROR_PREVIEW_LENGTH)}")
                // The error body is tried as a match response so that the server's errorMessage
                // wins; a blank or unparseable one falls back to the generic HTTP error text with
                // the status code.
                throw DanmuProviderException(
                    DanmuProviderException.Reason.SERVER,
                    runCatching { gson.fromJson(text, LogVarMatchResponse::class.java) }.getOrNull()
                        ?.errorMessage
                        ?.ifBlank { null }
                        ?: ResourceUtils.getString(R.string.provider_danmu_error_http, response.code)
                )
            }

            // A parse failure is logged with the body preview and rethrown as INVALID_RESPONSE.
            runCatching { gson.fromJson(text, clazz) }.getOrElse { t ->
                HMLog.e(TAG, "request: parse failed url=$url, body=${text.take(HTTP_ERROR_PREVIEW_LENGTH)}", t)
                throw DanmuProviderException(
                    DanmuProviderException.Reason.INVALID_RESPONSE,
                    ResourceUtils.getString(R.string.provider_danmu_error_invalid_response)
                )
            }
        }
    }
}
