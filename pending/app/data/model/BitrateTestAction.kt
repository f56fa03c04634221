/*
 * Downloads up to 1048576 bytes from the server's bitrate test endpoint, sending the service's
 * headers, and returns the byte count and elapsed seconds as a BitrateResult. A download cut off
 * by the timeout still counts when enough data had arrived.
 */
package app.data.model

import app.emby.EmbyClient
import app.util.format.HttpException
import okhttp3.Request
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/** Measures download throughput against the server's bitrate test endpoint. */
class BitrateTestAction(private val service: EmbyClient) {
    suspend operator fun invoke(): BitrateResult {
        val request = Request.Builder().url(service.baseUrl + "/Playback/BitrateTest?size=1048576").apply { service.getHeaders().forEach { (k, v) -> addHeader(k, v) } }.get().build()
        // The derived client keeps the service client's settings but caps the whole call at three
        // seconds, so a slow link ends the test instead of hanging.
        val testClient = service.httpClient().newBuilder().callTimeout(3_000, TimeUnit.MILLISECONDS).build()
        val startNanos = System.nanoTime()
        var bytes = 0L
        var statusCode = 0
        try {
            testClient.newCall(request).execute().use { response ->
                statusCode = response.code
                if (!response.isSuccessful) throw HttpException(statusCode, "Bitrate test failed: $statusCode")
                val body = response.body ?: throw IOException("Empty bitrate test")
                val input = body.byteStream()
                val buffer = ByteArray(16 * 1024)
                while (bytes < 1_048_576L) {
                    // Each read asks only for the bytes still missing, so bytes never passes
                    // 1048576 even if the server sends more.
                    val read = input.read(buffer, 0, minOf(1_048_576L - bytes, buffer.size.toLong()).toInt())
                    if (read < 0) break
                    bytes += read
                }
            }
        } catch (error: IOException) {
            // A timeout after a large enough successful sample still counts as a measurement.
            if (error !is InterruptedIOException || bytes < 32_768L || (statusCode != 200 && statusCode != 206)) throw error
        }
        // A body that ended or timed out after, say, 20000 bytes is rejected here.
        if (statusCode !in 200..299 || bytes < 32_768L) throw IOException("Bitrate sample too small")
        // The start time is taken before the call, so the duration includes connection and header
        // latency as well as the body transfer.
        return BitrateResult(bytes, (System.nanoTime() - startNanos) / 1_000_000_000.0)
    }
}
