/*
 * Fetches the external subtitle list for a pick code from /open/video/subtitle, using the same
 * token, refresh-once retry and error pattern as the playback request. On success it parses the
 * "autoload" entries as enabled by default and the "list" entries, then deduplicates all of them
 * by URL.
 */
package yun115

import com.melrelio.app.service.ServiceHosts
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import yun115.MediaJsonParser.distinctByUrl
import yun115.MediaJsonParser.parseSubtitles
import com.google.gson.JsonParser as QrJsonUtils
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

internal class SubtitleListLambda(
    private val client: Yun115PanApiClient,
    private val pickCode: String,
    private val allowFailure: Boolean
) {
    suspend operator fun invoke(): List<PlayableResourceExternalSubtitle> {
        val token = client.ensureToken()
        val url = "${ServiceHosts.yun115Api}/open/video/subtitle"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("pick_code", pickCode)
            .build()
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer ${token.accessToken}")
            .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
            .get()
            .build()
        // This is a blocking call. PlaybackStreamsLambda runs it on Dispatchers.IO.
        val text = client.httpClient.newCall(request).execute().use { response ->
            response.body?.string() ?: throw Exception("获取 115 视频字幕列表失败: 空响应")
        }
        val json = QrJsonUtils.parseString(text).asJsonObject
        if (client.isSuccess(json)) {
            // A success response whose "data" is missing or is not an object yields no subtitles
            // rather than an error.
            val data = json["data"] as? JsonObject ?: return emptyList()
            val autoload = parseSubtitles(data["autoload"], "115-autoload-subtitle", defaultEnabled = true, explicitSubtitleContext = true)
            // "list" entries are enabled by default only when "autoload" gave nothing. With two
            // autoload entries, list entries start disabled, and with none, they start enabled.
            return (autoload + parseSubtitles(data["list"], "115-list-subtitle", defaultEnabled = autoload.isEmpty(), explicitSubtitleContext = true)).distinctByUrl()
        }
        val code = client.parseErrorCode(json)
        // Token-related error codes: refresh the token and retry once.
        if (!allowFailure && (code == 99 || code in 40100000 until 40200000)) {
            client.refreshToken()
            // The retry passes allowFailure = true, so a second token error throws instead of
            // refreshing again.
            return withContext(Dispatchers.IO) {
                SubtitleListLambda(client, pickCode, true)()
            }
        }
        throw Exception("获取 115 视频字幕列表失败: ${client.parseErrorMessage(json)} (code=$code)")
    }
}
