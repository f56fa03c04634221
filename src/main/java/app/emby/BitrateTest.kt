/*
 * Measures download throughput by fetching a fixed-size test payload with a three-second call
 * timeout and counting bytes until one mebibyte arrives or the stream ends. A timeout can still
 * count as a result when enough bytes were read, and the returned Sample pairs bytes received with
 * elapsed seconds.
 */
package app.emby

import app.media.CodedException
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okhttp3.Request

suspend fun EmbyClient.bitrateTest(): Sample {
    val requestBuilder = Request.Builder()
    requestBuilder.url(baseUrl + "/Playback/BitrateTest?size=1048576")
    getHeaders().forEach { (key, value) -> requestBuilder.addHeader(key, value) }
    requestBuilder.get()
    val req = requestBuilder.build()
    // A derived client applies the 3000 ms call timeout to this request only, and the timer starts
    // after it is built.
    val timedClient = httpClient.newBuilder()
        .callTimeout(3000, TimeUnit.MILLISECONDS)
        .build()
    val startNs = System.nanoTime()
    var received = 0L
    var responseCode = 0
    try {
        timedClient.newCall(req).execute().use { response ->
            responseCode = response.code
            if (!response.isSuccessful) {
                throw CodedException(responseCode, "Bitrate test failed: $responseCode")
            }
            val responseBody = response.body ?: throw IOException("Empty bitrate test")
            val input = responseBody.byteStream()
            val buffer = ByteArray(16 * 1024)
            while (received < 1_048_576L) {
                // Requests only the remaining bytes, capped at the 16 KiB buffer; with 1040384
                // already received, just 8192 are asked for.
                val toRead = (1_048_576L - received)
                    .coerceAtMost(buffer.size.toLong())
                    .toInt()
                val read = input.read(buffer, 0, toRead)
                if (read < 0) {
                    break
                }
                received += read.toLong()
            }
        }
    } catch (e: IOException) {
        // A timeout after a large enough successful sample still counts as a measurement
        if (e !is InterruptedIOException || received < 32 * 1024 || (responseCode != 200 && responseCode != 206)) {
            throw e
        }
    }
    // Also rejects a short sample left by an early end of stream or a tolerated timeout.
    if (responseCode !in 200..299 || received < 32 * 1024) {
        throw IOException("Bitrate sample too small")
    }
    // Example: 1048576 bytes over 2.0 s gives Sample(1048576, 2.0).
    val elapsedSec = (System.nanoTime() - startNs) / 1_000_000_000.0
    return Sample(received, elapsedSec)
}
