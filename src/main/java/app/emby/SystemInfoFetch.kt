/*
 * Fetches the server's /System/Info on the IO dispatcher. FEINIU replies are parsed field by
 * field, and all other replies are mapped into EmbySystemInfo with Gson.
 */
package app.emby

import app.media.ServerType
import app.media2.JsonCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun EmbyClient.systemInfo(): EmbySystemInfo = withContext(Dispatchers.IO) {
    if (serverType == ServerType.FEINIU) {
        // 飞牛：直接从返回的 JSON 中读取各字段
        val json = JsonCodec.parse(executeRequest("GET", "/System/Info", emptyMap(), null, "get system info"))
        return@withContext EmbySystemInfo(
            json.get("ServerName").asString() ?: "",
            json.get("Version").asString() ?: "",
            json.get("Id").asString() ?: ""
        )
    }

    // Non-FEINIU servers use a direct OkHttp GET that copies the client's headers; a non-success
    // status closes the response and throws with the status code.
    val request =
        Request.Builder().url("$baseUrl${buildApiPath("/System/Info")}").apply {
            getHeaders().forEach { (k, v) -> addHeader(k, v) }
            get()
        }.build()
    val response = httpClient.newCall(request).execute()
    if (!response.isSuccessful) {
        response.close()
        throw Exception("Failed to get system info: ${response.code}")
    }
    // A missing body throws "Empty response".
    gson.fromJson(response.body?.string() ?: throw Exception("Empty response"),
        EmbySystemInfo::class.java)
}
