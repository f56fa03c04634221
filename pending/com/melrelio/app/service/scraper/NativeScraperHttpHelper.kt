/*
 * Sends one signed JSON POST and returns the response body as text, throwing when the status is
 * not successful. The caller supplies the date, authorization and payload hash, and they are
 * copied into headers unchanged. The helper picks one of two lazily built OkHttp clients by
 * whether the URL's host matches the Host header.
 */
package com.melrelio.app.service.scraper

import kotlin.jvm.JvmStatic
import library.createDefaultClient
import library.createHostOverrideClient
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object NativeScraperHttpHelper {
    /**
     * Both clients are built on first use only, so a process that never posts creates neither.
     */
    private val defaultClient: Lazy<OkHttpClient> = lazy { createDefaultClient() }
    private val fallbackClient: Lazy<OkHttpClient> = lazy { createHostOverrideClient() }

    @JvmStatic
    fun post(
        url: String,
        host: String,
        payloadJsonUtf8: ByteArray,
        amzDate: String,
        authorization: String,
        payloadHash: String,
    ): String {
        val request =
            Request
                .Builder()
                .url(url)
                .header("Host", host)
                .header("Content-Type", "application/json")
                .header("X-Amz-Date", amzDate)
                .header("X-Amz-Content-Sha256", payloadHash)
                .header("Authorization", authorization)
                .post(payloadJsonUtf8.toRequestBody("application/json".toMediaType()))
                .build()
        // A URL whose host differs from the Host header goes through the fallback client
        val client = if (url.toHttpUrl().host == host) defaultClient.value else fallbackClient.value

        // execute() blocks the calling thread, and use closes the response on every path,
        // including the error throw.
        client.newCall(request).execute().use { response ->
            val responseBody = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // A blank error body is replaced by a message with the status code, for example
                // one ending in 503.
                error(responseBody.ifBlank { "AWS function request failed: ${response.code}" })
            }
            return responseBody
        }
    }
}
