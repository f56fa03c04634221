/*
 * Counts the server's sessions that are currently playing something. The FEINIU server type
 * returns null without a request. Otherwise the code fetches /Sessions and counts JSON objects
 * whose NowPlayingItem is an object, returning null if the body is not an array.
 */
package app.emby

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.media.ServerType
import com.google.gson.JsonParser as QrJsonUtils

class PlayingSessionCount(private val client: EmbyClient) {

    suspend fun run(): Int? {
        return if (client.serverType == ServerType.FEINIU) {
            null
        } else {
            val path = client.buildApiPath("/Sessions")
            val responseBody = client.request("GET", path, emptyMap(), null, "get playing sessions")
            (QrJsonUtils.parseString(responseBody) as? JsonArray)?.let { jsonArray ->
                jsonArray.asSequence()
                    .filterIsInstance<JsonObject>()
                    .count { it.get("NowPlayingItem") is JsonObject }
            }
        }
    }
}
