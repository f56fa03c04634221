/*
 * Performs one blocking GET with OkHttp and returns the trimmed body text; each call builds a
 * fresh client with 30-second connect and read timeouts and stays on the caller's dispatcher.
 */
package app.aliyun

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request

/** Fetches the text at [url]; null when the response fails or the body is missing or blank. */
class FetchTextLambda(private val url: String) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .get()
            .url(url)
            .build()

        return try {
            // use closes the response on every exit, including the early null returns, and network
            // IOExceptions also turn into null.
            client.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) return null
                val body = resp.body ?: return null
                body.string().trim().takeIf { it.isNotBlank() }
            }
        } catch (e: IOException) {
            null
        }
    }
}
