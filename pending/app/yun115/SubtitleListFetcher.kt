/*
 * Fetches the subtitle list for one 115 file by pick code from the open video subtitle endpoint.
 * It uses the same authorized GET, status check and single refresh-and-retry as
 * PlaySourceResolver. It then parses the "autoload" and "list" arrays into external subtitles,
 * with autoloaded entries enabled by default.
 */
package app.yun115

import com.melrelio.app.service.ServiceHosts
import com.google.gson.JsonParser as JsonTextParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import yun115.MediaJsonParser

class SubtitleListFetcher(
    private val client: Yun115PanApiClient,
    private val pickCode: String,
    private val strict: Boolean
) {
    suspend fun fetch(): List<PlayableResourceExternalSubtitle> {
        val credential = client.getValidToken()
        val url = "${ServiceHosts.yun115Api}/open/video/subtitle".toHttpUrl().newBuilder()
            .addQueryParameter("pick_code", pickCode)
            .build()

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer ${credential.accessToken}")
            .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
            .get()
            .build()

        val body = client.httpClient.newCall(request).execute().use { response ->
            val text = response.body?.string()
                ?: throw Exception("获取 115 视频字幕列表失败: 空响应")
            text
        }

        val root = JsonTextParser.parseString(body).asJsonObject
        if (!client.isSuccess(root, true)) {
            val errorCode = client.getErrorCode(root)
            // A non-strict fetcher refreshes once and delegates to a strict copy, which throws on
            // a repeated token error instead of looping.
            if (!strict && client.isTokenInvalidCode(errorCode)) {
                // Refresh the token once and retry in strict mode
                client.refreshToken()
                return withContext(Dispatchers.IO) {
                    SubtitleListFetcher(client, pickCode, strict = true).fetch()
                }
            }
            throw Exception("获取 115 视频字幕列表失败: ${client.getErrorMessage(root)} (code=$errorCode)")
        }

        // A missing or non-object "data" gives an empty list, not an error.
        val data = root["data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: return emptyList()
        val autoSubtitles = MediaJsonParser.parseSubtitles(
            element = data["autoload"],
            idPrefix = "115-autoload-subtitle",
            defaultEnabled = true,
            explicitSubtitleContext = true
        )
        // Manual entries are enabled by default only when nothing was autoloaded, so autoload
        // entries take precedence whenever the response lists any.
        val manualSubtitles = MediaJsonParser.parseSubtitles(
            element = data["list"],
            idPrefix = "115-list-subtitle",
            defaultEnabled = autoSubtitles.isEmpty(),
            explicitSubtitleContext = true
        )
        return with(MediaJsonParser) { (autoSubtitles + manualSubtitles).distinctByUrl() }
    }
}
