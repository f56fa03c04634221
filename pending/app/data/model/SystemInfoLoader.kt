/*
 * Fetches the server's name, version and id from /System/Info. A FEINIU server is queried through
 * the client's own request helper and parsed field by field, with each missing value falling back
 * to an empty string. Other servers get a direct OkHttp GET carrying the client's headers, and
 * Gson maps the JSON body to SystemInfo.
 */
package app.data.model

import app.emby.EmbyClient
import app.feiniu.JsonNode
import app.media.ServerType
import okhttp3.Request

internal class SystemInfoLoader(private val client: EmbyClient) {

    suspend fun load(): SystemInfo {
        if (client.serverType == ServerType.FEINIU) {
            val raw = client.feiniuRequest("GET", "/System/Info", emptyMap(), null)
            val root = JsonNode.parse(raw)
            return SystemInfo(
                root.get("ServerName").asString() ?: "",
                root.get("Version").asString() ?: "",
                root.get("Id").asString() ?: ""
            )
        }
        val path = client.buildApiPath("/System/Info")
        val request = Request.Builder()
            .url(client.baseUrl + path)
            .apply { client.getHeaders().forEach { (k, v) -> addHeader(k, v) } }
            .get()
            .build()

        // execute() blocks the calling thread until the response arrives, and any non-2xx status
        // becomes an exception carrying that code.
        val response = client.httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to get system info: ${response.code}")
        }

        val body = response.body ?: throw Exception("Empty response")
        val json = body.string()
        return client.gson.fromJson(json, SystemInfo::class.java)
    }
}
