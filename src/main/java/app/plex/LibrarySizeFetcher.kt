/*
 * Asks a Plex server how many items of one type a library section holds, and returns that count or
 * null on any failure. It prepares a connection through the client, sends a token-authenticated
 * JSON request, and reads MediaContainer.totalSize from the reply.
 */
package app.plex

import com.google.gson.JsonParser as QrJsonUtils
import okhttp3.Request

/** 读取指定媒体库与类型的总数，返回 totalSize 或 null */
class LibrarySizeFetcher(
    private val client: PlexApiClient,
    private val resource: PlexResource,
    private val sectionKey: String,
    private val type: Int
) {
    suspend fun fetch(): Int? {
        val connection = client.prepareServer(resource) ?: return null
        val token = resource.accessToken ?: return null
        if (token.isBlank()) return null
        val baseUri = connection.uri.trimEnd(*charArrayOf())
        // A container size of 0 asks for no items, so the reply carries only the totals.
        val url = baseUri + "/library/sections/" + sectionKey + "/all?type=" + type + "&X-Plex-Container-Start=0&X-Plex-Container-Size=0"
        val req = Request.Builder()
            .url(url)
            .header("X-Plex-Token", token)
            .header("X-Plex-Client-Identifier", client.getClientId())
            .header("Accept", "application/json")
            .build()
        return client.httpClient.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) return null
            val body = resp.body?.string() ?: return null
            val root = QrJsonUtils.parseString(body).asJsonObject
            val container = root.getAsJsonObject("MediaContainer") ?: return null
            val totalEl = container.get("totalSize") ?: return null
            // A non-numeric totalSize becomes null rather than throwing, and a negative count is
            // rejected on the next line.
            val total = runCatching { totalEl.asInt }.getOrNull()
            if (total != null && total >= 0) total else null
        }
    }
}
