package yun115

import com.google.gson.JsonObject
import com.melrelio.app.service.ServiceHosts
import com.melrelio.app.utils.HMLog
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * 按文件名搜索 115 网盘，只取第一页（最多 30 条）；鉴权失败时刷新 token 并重试一次。
 * Hits carry no path, so absolutePath stays null.
 */
class Yun115SearchLambda(
    private val client: Yun115PanApiClient,
    private val keyword: String
) {
    suspend fun invoke(): List<Yun115File> {
        var token = client.ensureToken()
        var tokenRetried = false
        while (true) {
            val url = "${ServiceHosts.yun115Api}/open/ufile/search".toHttpUrl().newBuilder()
                .addQueryParameter("search_value", keyword)
                .addQueryParameter("offset", "0")
                .addQueryParameter("limit", "30")
                .build()

            val request = Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer ${token.accessToken}")
                .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
                .get()
                .build()

            val body = client.httpClient.newCall(request).execute().use { it.body?.string() }
                ?: throw Exception("搜索文件失败: 空响应")
            val json = com.google.gson.JsonParser.parseString(body).asJsonObject

            if (!client.isSuccess(json)) {
                val code = client.parseErrorCode(json)
                if (!tokenRetried && (code == 99 || code in 40100000..40199999)) {
                    HMLog.d("Yun115PanApiClient", "API auth error (code=$code), refreshing token and retrying search...")
                    token = client.refreshToken()
                    tokenRetried = true
                    continue
                }
                throw Exception("搜索文件失败: ${client.parseErrorMessage(json)} (code=$code)")
            }

            // data is either the array itself or an object holding it under "data".
            val dataEl = json.get("data")
            val dataArray = when {
                dataEl == null || dataEl.isJsonNull -> return emptyList()
                dataEl.isJsonArray -> dataEl.asJsonArray
                dataEl.isJsonObject && dataEl.asJsonObject.get("data")?.isJsonArray == true -> dataEl.asJsonObject.getAsJsonArray("data")
                else -> return emptyList()
            }

            return dataArray.mapNotNull { el ->
                val obj = el as? JsonObject ?: return@mapNotNull null
                // The search API names its fields in full; the short list names are read as well.
                fun text(vararg keys: String): String? =
                    keys.firstNotNullOfOrNull { k -> obj.get(k)?.takeIf { it.isJsonPrimitive }?.asString }
                Yun115File(
                    fid = text("file_id", "fid") ?: return@mapNotNull null,
                    aid = text("area_id", "aid") ?: "1",
                    pid = text("parent_id", "pid", "cid") ?: "0",
                    // file_category "0" is a folder, "1" a file
                    fc = text("file_category", "fc") ?: "1",
                    fn = text("file_name", "fn") ?: return@mapNotNull null,
                    fco = text("fco"),
                    ism = text("ism") ?: "0",
                    isp = text("isp")?.toIntOrNull() ?: 0,
                    pc = text("pick_code", "pc"),
                    upt = text("user_utime", "upt") ?: "0",
                    uet = text("user_etime", "uet") ?: "0",
                    uppt = text("user_ptime", "uppt") ?: "0",
                    isv = text("isv", "iv")?.toIntOrNull() ?: 0,
                    // size may be a number or numeric text; anything else gives null
                    s = text("file_size", "fs", "s")?.trim()?.toLongOrNull(),
                    playerSourceId = client.playerSource.id,
                    absolutePath = null
                )
            }
        }
    }
}
