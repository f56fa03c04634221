/*
 * Sends one progress report for an item as a POST with an empty body to the user's playing-item
 * Progress path, with the position and pause state as query parameters. It needs an authenticated
 * session. A successful response increments CounterFlow, and the response is returned open for the
 * caller to close.
 */
package app.emby

import app.media.CounterFlow
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Class: PlaybackProgressSender
 * Purpose: Report playback progress to the Emby server
 */
class PlaybackProgressSender(
    private val client: EmbyClient,
    private val positionTicks: Long,
    private val isPaused: Boolean,
    private val playSessionId: String?,
    private val itemId: String
) {
    suspend fun send(): Response {
        val session = client.session
            ?: throw Exception("Not authenticated")

        val params = mutableMapOf<String, String>(
            "PositionTicks" to positionTicks.toString(),
            "IsPaused" to isPaused.toString()
        )
        // PlaySessionId is left out of the query when it is null.
        playSessionId?.let { params["PlaySessionId"] = it }

        val path = buildString {
            append("/Users/")
            append(session.user.id)
            append("/PlayingItems/")
            append(itemId)
            append("/Progress")
        }
        val url = EmbyClient.appendQuery(client.baseUrl + client.buildApiPath(path), params)

        val request = Request.Builder().url(url).apply {
            client.getHeaders().forEach { (name, value) -> addHeader(name, value) }
            post("".toRequestBody(null))
        }.build()
        // execute() blocks the current thread. Network failures throw, while HTTP error codes come
        // back as an unsuccessful response that is not counted.
        val response = client.httpClient.newCall(request).execute()
        if (response.isSuccessful) {
            CounterFlow.increment()
        }
        return response
    }
}
