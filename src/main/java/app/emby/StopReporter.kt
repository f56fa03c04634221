/*
 * For EMBY servers, posts an empty body to the user's playing-item path, sending the fallback path
 * as PlaySessionId when it is present. For other server types, passes the item id, seconds and
 * local URL to PlaybackReporter.updateMediaSource.
 */
package app.emby

import com.melrelio.app.service.MediaSourceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Class: StopReporter
 * Purpose: Post the current item to the server's playing-items endpoint
 */
object StopReporter {
    suspend fun update(client: EmbyClient, reporter: MediaSourceResolver, seconds: Double) {
        if (client.serverType == MediaSourceType.EMBY) {
            // The blocking execute() runs on the IO dispatcher. The response it returns is closed
            // right after the block, so its body and status are never read.
            withContext(Dispatchers.IO) {
                // A missing session throws inside the block before any request is built.
                val session = client.session ?: throw Exception("Not authenticated")
                val params = mutableMapOf<String, String>()
                reporter.fallbackPath?.let { params["PlaySessionId"] = it }

                val path = buildString {
                    append("/Users/")
                    append(session.user.id)
                    append("/PlayingItems/")
                    append(reporter.itemId)
                }

                val url = EmbyClient.appendQuery(client.baseUrl + client.buildApiPath(path), params)
                val request = Request.Builder().url(url).apply {
                    client.getHeaders().forEach { (name, value) -> addHeader(name, value) }
                    post("".toRequestBody(null))
                }.build()
                client.httpClient.newCall(request).execute()
            }.close()
        } else {
            PlaybackReporter.updateMediaSource(client, reporter.itemId, seconds, reporter.localUrl)
        }
    }
}
