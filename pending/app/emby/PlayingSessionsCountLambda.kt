package app.emby

import app.backdrop.JsonHelper
import com.melrelio.app.service.MediaSourceType
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Counts the server's sessions that have a now-playing item; null for Feiniu servers or when the response isn't an array. */
suspend fun playingSessionsCount(client: EmbyClient): Int? {
    // Feiniu servers get null without sending a request.
    if (client.serverType == MediaSourceType.FEINIU) return null
    val url = client.buildApiPath("/Sessions")
    val body = client.request("GET", url, emptyMap(), null, "get playing sessions")
    val sessions = JsonHelper.parseString(body) as? JsonArray ?: return null
    // An entry counts only if it is an object and NowPlayingItem is itself an object. A null or
    // missing item is not counted.
    return sessions.count { it is JsonObject && it.asJsonObject.get("NowPlayingItem") is JsonObject }
}
