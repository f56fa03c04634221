/*
 * Fetches the body of a fixed URL with a single GET request and returns it trimmed. It returns
 * null when the response is not successful, has no body, or the body is blank. Network errors from
 * the call are not caught here.
 */
package app.aliyun

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpBodyFetchLambda(private val url: String) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    suspend operator fun invoke(): String? {
        val request = Request.Builder()
            .url(url)
            .addHeader(
                "User-Agent",
                "PlayerClient/1.0 (Android; API 34) OkHttp/4.12.0"
            )
            .get()
            .build()

        // `use` closes the response on every path, including the early null returns. A 2xx
        // response with whitespace-only text yields null, not an empty string.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val body = response.body ?: return null
            return body.string().trim().ifBlank { null }
        }
    }
}
