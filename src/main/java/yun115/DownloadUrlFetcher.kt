/*
 * Resolves a pick code to a direct download URL by posting it to the downurl endpoint with the
 * client's bearer token. fetch first gets a token from the client, then reads the JSON reply. On a
 * true state it walks data, then the first entry, then url, then url. Otherwise it reads an error
 * code. An auth-class error on a first attempt refreshes the token through the client and runs a
 * new fetcher with retry set, so at most one retry happens; every other failure throws.
 */
package yun115

import com.melrelio.app.service.ServiceHosts
import com.google.gson.JsonParser as QrJsonUtils
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request

class DownloadUrlFetcher(private val client: Yun115PanApiClient, private val pickCode: String, private val retry: Boolean) {
    /**
     * 获取下载地址 (鉴权错误时自动刷新 token 并重试一次)
     * POST https://proapi.115.com/open/ufile/downurl
     */
    suspend fun fetch(): Pair<String, Map<String, String>?> {
        val token = client.ensureToken()

        val body = FormBody.Builder().add("pick_code", pickCode).build()

        val request = Request.Builder()
            .url("${ServiceHosts.yun115Api}/open/ufile/downurl")
            .addHeader("Authorization", "Bearer ${token.accessToken}")
            .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
            .post(body)
            .build()

        val response = client.httpClient.newCall(request).execute()
        val responseBody = response.body?.string() ?: throw Exception("获取下载地址失败: 空响应")

        val json = QrJsonUtils.parseString(responseBody).asJsonObject
        // A missing state and a false state both give 0, so either one takes the error path below.
        val ok = if (json.get("state")?.asBoolean == true) 1 else 0
        if (ok == 1) {
            val data = json.getAsJsonObject("data") ?: throw Exception("获取下载地址失败: 无法解析下载地址")
            // Only the first key under data is read and any further entries are ignored; an empty
            // data object throws here.
            val first = data.keySet().firstOrNull() ?: throw Exception("获取下载地址失败: 无法解析下载地址")
            val fileInfo = data.getAsJsonObject(first) ?: throw Exception("获取下载地址失败: 无法解析下载地址")
            val urlObj = fileInfo.getAsJsonObject("url") ?: throw Exception("获取下载地址失败: 无法解析下载地址")
            val downloadUrl = urlObj.get("url")?.asString ?: throw Exception("获取下载地址失败: 无法解析下载地址")
            // On success the header map is always empty.
            return Pair(downloadUrl, emptyMap<String, String>())
        }

        // code wins over errno; if neither is present the result is -1, which never matches the
        // auth check below.
        val errCode = json.get("code")?.asInt ?: json.get("errno")?.asInt ?: -1
        // 99 或 401xxxxx 视为鉴权错误
        if (!retry && (errCode == 99 || errCode in 40100000 until 40200000)) {
            HMLog.d("Yun115PanApiClient", "DownURL auth error (code=$errCode), refreshing token and retrying...")
            client.refreshToken()
            // The new fetcher has retry set to true, so a second auth error skips this branch and
            // reaches the throw instead of looping.
            return withContext(Dispatchers.IO) { DownloadUrlFetcher(client, pickCode, true).fetch() }
        }

        val errMsg = json.get("message")?.asString ?: json.get("error")?.asString ?: "unknown"
        throw Exception("获取下载地址失败: $errMsg (code=$errCode)")
    }
}
