package app.emby

import com.melrelio.app.service.PlaybackRequest
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Sends a tiny byte-range request (bytes=0-1) to a stream URL and returns
 * the HTTP status code, or null when the URL can't be parsed or the
 * request fails.
 */
class StreamUrlProbe(
    private val request: PlaybackRequest,
    private val client: EmbyClient,
) {
    suspend fun probe(): Int? {
        val url = request.url.toHttpUrlOrNull() ?: return null
        val builder = Request.Builder()
            .url(url)
            .apply {
                request.headers.forEach { (name, value) ->
                    header(name, value)
                }
            }
            .header("Range", "bytes=0-1")
            .get()

        return try {
            // A derived client that keeps the base client's settings but caps the whole call at
            // five seconds.
            val probeClient = client.httpClient
                .newBuilder()
                .callTimeout(5, TimeUnit.SECONDS)
                .build()
            val response = probeClient.newCall(builder.build()).execute()
            // Only the status code is read, and use closes the response. Errors other than
            // IOException propagate.
            response.use { it.code }
        } catch (_: IOException) {
            null
        }
    }
}
