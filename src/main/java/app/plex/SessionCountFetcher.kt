/*
 * Asks the server for its current sessions and returns the MediaContainer size. It returns null
 * when there is no connection, no token, a failed response or no usable count.
 */
package app.plex

import app.data.detail.PathUtils
import com.google.gson.JsonParser
import okhttp3.Request

class SessionCountFetcher(
    private val client: PlexApiClient,
    private val resource: PlexResource
) {
    suspend fun fetch(): Int? {
        val server = client.prepareServer(resource) ?: return null
        val token = resource.accessToken.orEmpty().ifBlank { return null }
        val base = server.uri.trimEnd('/')
        val endpoint = PathUtils.joinUrl(base, "/status/sessions")
        val request = Request.Builder()
            .url(endpoint)
            .header("X-Plex-Token", token)
            .header("X-Plex-Client-Identifier", client.getClientId())
            .header("Accept", "application/json")
            .build()
        // The request runs synchronously on the calling thread, and use closes the response on
        // every return path.
        return client.httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@use null
            val body = response.body?.string() ?: return@use null
            val root = JsonParser.parseString(body).asJsonObject
            val container = root.getAsJsonObject("MediaContainer") ?: return@use null
            // A size that cannot be read as an integer becomes null, and a negative count is
            // discarded.
            runCatching {
                container.get("size")?.asInt
            }.getOrNull()?.takeIf { it >= 0 }
        }
    }
}
