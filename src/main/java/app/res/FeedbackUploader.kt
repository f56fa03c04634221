package app.res

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

internal class FeedbackUploader(private val config: FeedbackConfig) {
    /**
     * Redirects are not followed, so a 3xx counts as a failure. callTimeout caps the whole call at
     * 2 minutes.
     */
    private val client = OkHttpClient.Builder()
        .followRedirects(false)
        .followSslRedirects(false)
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .callTimeout(2, TimeUnit.MINUTES)
        .build()

    /**
     * PUTs the archive's zip to the configured URL followed by its object key. A non-2xx answer
     * fails with CallIOException; cancelling the caller cancels the call.
     */
    suspend fun upload(archive: FeedbackArchive) {
        val url = config.uploadUrl.orEmpty().trim().trimEnd('/') + "/" + archive.objectKey
        val request = Request.Builder()
            .url(url)
            .put(archive.file.asRequestBody("application/zip".toMediaType()))
            .build()
        val call = client.newCall(request)
        suspendCancellableCoroutine<Unit> { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(UploadCallback(continuation))
        }
    }
}
