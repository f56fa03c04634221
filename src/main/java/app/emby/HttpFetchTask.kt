/*
 * Runs one OkHttp call blocking the calling thread and returns the body text, throwing
 * CodedException carrying the status on non-success.
 */
package app.emby

import app.media.CodedException
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpFetchTask(
    private val client: OkHttpClient,
    private val request: Request
) {
    suspend fun fetch(): String {
        val response = client.newCall(request).execute()
        return response.use { r ->
            val bodyText = r.body?.string().orEmpty()
            if (!r.isSuccessful) throw CodedException(r.code, "Feiniu request failed: ${r.code}")
            bodyText
        }
    }
}
