/*
 * Opens HTTP streams for downloading player components, optionally resuming from a byte offset
 * with a Range request. It checks the status and Content-Range before handing back the body. Each
 * call is kept in calls until its ResponseInputStream is closed or setup fails. The shared
 * cancelled flag is checked before the request is built, after the call is registered and again
 * before the body is returned.
 */
package com.melrelio.app.ui.player.plugins

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall

internal class HttpPluginTransport : PluginHost {
    internal val cancelled = AtomicBoolean()
    internal val calls = ConcurrentHashMap.newKeySet<Call>()

    override fun openStream(url: String, offset: Long): PluginResponse {
        if (cancelled.get()) throw CancellationException()
        val request = Request.Builder()
            .url(url)
            .header("Accept-Encoding", "identity")
            .apply {
                if (url.contains("/catalog.json")) header("Cache-Control", "no-cache")
                // Only a positive offset sends a Range header, so offset 0 asks for the whole
                // body.
                if (offset > 0L) header("Range", "bytes=$offset-")
            }
            .build()
        val call = client.newCall(request)
        calls.add(call)
        var response: Response? = null
        try {
            // This re-check happens after registration in calls, so a flag raised while the call
            // was being created still stops it before execute.
            if (cancelled.get()) {
                call.cancel()
                throw CancellationException()
            }
            response = call.execute()
            // For example, offset 100 with Content-Range bytes 100-199/500 gives validatedOffset
            // 100 and contentLength 500. A 200 reply to the same request gives offset 0 and the
            // Content-Length header, so the caller gets the body from the start. A 206 reply to an
            // offset-0 request fails the status check.
            val partial = response.code == 206 && offset > 0L
            val range = if (partial) RANGE_HEADER.matchEntire(
                response.header("Content-Range").orEmpty(),
            ) ?: throw IOException("Invalid component range") else null
            if (response.code != 200 && range == null) {
                throw IOException("Player component HTTP ${response.code}")
            }
            val validatedOffset = range?.groupValues?.get(1)?.toLong() ?: 0L
            val contentLength = range?.groupValues?.get(3)?.toLong()
                ?: response.header("Content-Length")?.toLongOrNull()?.takeIf { it >= 0L }
            // A partial response must start at the requested offset and end inside the total length.
            if (range != null &&
                !(
                    validatedOffset == offset &&
                        validatedOffset <= range.groupValues[2].toLong() &&
                        range.groupValues[2].toLong() < contentLength!!
                    )
            ) {
                throw IOException("Invalid component range")
            }
            if (cancelled.get()) throw CancellationException()
            val body = response.body ?: throw IOException("Empty component response")
            return PluginResponse(
                ResponseInputStream(this, call as RealCall, response, body.byteStream()),
                validatedOffset,
                contentLength,
            )
        } catch (error: Exception) {
            // No stream exists yet to release the call on failure, so the response is closed and
            // the call removed and cancelled here before rethrowing.
            response?.close()
            calls.remove(call)
            call.cancel()
            throw error
        }
    }

    private companion object {
        private val RANGE_HEADER = Regex("bytes (\\d+)-(\\d+)/(\\d+)")
        /**
         * Redirects are not followed, so a 3xx reply fails the status check like any other code
         * that is not 200.
         */
        private val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .followRedirects(false)
            .followSslRedirects(false)
            .build()
    }
}
