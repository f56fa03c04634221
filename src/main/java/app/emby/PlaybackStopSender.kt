/*
 * Sends a DELETE for an item to the user's playing-item path, with the tick position and an
 * optional play session id as query parameters. It throws without a session. A successful response
 * increments CounterFlow, and the response is returned unclosed to the caller.
 */
package app.emby

import app.media.CounterFlow
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST

/**
 * Class: PlaybackStopSender
 * Purpose: Remove an item from the user's playing items on the server
 */
class PlaybackStopSender(
    private val client: EmbyClient,
    private val positionTicks: Long,
    private val playSessionId: String?,
    private val itemId: String
) {
    suspend fun send(): Response {
        val session = client.session
            ?: throw Exception("Not authenticated")

        val params = mutableMapOf<String, String>("PositionTicks" to positionTicks.toString())
        playSessionId?.let { params["PlaySessionId"] = it }

        val path = buildString {
            append("/Users/")
            append(session.user.id)
            append("/PlayingItems/")
            append(itemId)
        }
        val url = EmbyClient.appendQuery(client.baseUrl + client.buildApiPath(path), params)

        val request = Request.Builder().url(url).apply {
            client.getHeaders().forEach { (name, value) -> addHeader(name, value) }
            // EMPTY_REQUEST gives the DELETE an empty body, where the POST senders build theirs
            // from an empty string.
            method("DELETE", EMPTY_REQUEST)
        }.build()
        val response = client.httpClient.newCall(request).execute()
        if (response.isSuccessful) {
            CounterFlow.increment()
        }
        return response
    }
}
