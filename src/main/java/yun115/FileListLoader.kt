/*
 * Loads every entry of one 115 folder by paging the open file-list endpoint 100 items at a time,
 * sorted by file name with folders included. Each page is sent with the current bearer token. A
 * failed state either triggers one token refresh and a repeat of the same offset, or throws with
 * the server message. Entries become Yun115File objects with defaults for missing fields and an
 * absolute path built from the response's path array. Paging stops on a missing or empty data
 * array or on a page shorter than the limit.
 */
package yun115

import com.melrelio.app.service.ServiceHosts
import com.melrelio.app.utils.HMLog
import okhttp3.Request

/**
 * 分页加载 115 网盘目录的文件列表，鉴权失败时自动刷新 token 并重试一次。
 */
internal class FileListLoader(
    private val client: Yun115PanApiClient,
    private val folderId: String
) {
    suspend fun load(): List<Yun115File> {
        val allFiles = mutableListOf<Yun115File>()
        var offset = 0
        val limit = 100
        var tokenRetried = false
        // ensureToken is called once up front; after that the token changes only through the
        // refresh below.
        var token = client.ensureToken()

        while (true) {
            val urlStr = buildString {
                append("${ServiceHosts.yun115Api}/open/ufile/files?")
                append("cid=$folderId")
                append("&offset=$offset")
                append("&limit=$limit")
                append("&show_dir=1")
                append("&asc=1")
                append("&o=file_name")
                append("&fc_mix=1")
            }

            val request = Request.Builder()
                .url(urlStr)
                .addHeader("Authorization", "Bearer ${token.accessToken}")
                .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
                .get()
                .build()

            val response = client.httpClient.newCall(request).execute()
            val body = response.body?.string() ?: throw Exception("获取文件列表失败: 空响应")
            val json = com.google.gson.JsonParser.parseString(body).asJsonObject

            // A missing state counts as failure, so a response without it goes to the error
            // branch.
            val state = json.get("state")?.asBoolean ?: false
            if (!state) {
                val code = json.get("code")?.asInt ?: json.get("errno")?.asInt ?: -1
                // tokenRetried is never reset, so at most one refresh happens per load, not per
                // page; offset is left unchanged, so the failed page is requested again with the
                // new token.
                if (!tokenRetried && (code == 99 || code in 40100000..40199999)) {
                    HMLog.d("Yun115PanApiClient", "API auth error (code=$code), refreshing token and retrying...")
                    token = client.refreshToken()
                    tokenRetried = true
                    continue
                }

                val message = json.get("message")?.asString ?: json.get("error")?.asString ?: "unknown"
                throw Exception("获取文件列表失败: $message (code=$code)")
            }

            // API 115开放 get /open/ufile/files 返回的 data 字段已经直接是文件数组
            var pathStr = ""
            json.getAsJsonArray("path")?.forEach { element ->
                val nameJson = element.asJsonObject.get("name")
                // Path names are joined with leading slashes, skipping the segment named 文件: names
                // 文件, Movies, 2023 give /Movies/2023, and a file a.mkv then gets
                // /Movies/2023/a.mkv.
                nameJson?.asString?.takeIf { it != "文件" }?.let { segment ->
                    pathStr = "$pathStr/$segment"
                }
            }

            // A missing data array ends paging and returns what was collected so far.
            val dataArray = json.getAsJsonArray("data") ?: break
            if (dataArray.size() == 0) {
                // 没有下一页
                break
            }

            // Entries lacking fid or fn are dropped, and other missing fields fall back to
            // defaults; the three timestamps are read as ints and stored as strings.
            val batch = dataArray.mapNotNull { el ->
                val obj = el.asJsonObject
                Yun115File(
                    fid = obj.get("fid")?.asString ?: return@mapNotNull null,
                    aid = obj.get("aid")?.asString ?: "1",
                    pid = obj.get("pid")?.asString ?: "0",
                    fc = obj.get("fc")?.asString ?: "0",
                    fn = obj.get("fn")?.asString ?: return@mapNotNull null,
                    fco = obj.get("fco")?.asString,
                    ism = obj.get("ism")?.asString ?: "0",
                    isp = obj.get("isp")?.asInt ?: 0,
                    pc = obj.get("pc")?.asString,
                    upt = (obj.get("upt")?.asInt ?: 0).toString(),
                    uet = (obj.get("uet")?.asInt ?: 0).toString(),
                    uppt = (obj.get("uppt")?.asInt ?: 0).toString(),
                    isv = obj.get("isv")?.asInt ?: 0,
                    s = try {
                        // Size is read as a number first, then as a numeric string; anything else
                        // yields null instead of failing the whole page.
                        obj.get("s")?.asLong
                    } catch (e: Exception) {
                        try {
                            obj.get("s")?.asString?.toLongOrNull()
                        } catch (e1: Exception) {
                            null
                        }
                    },
                    playerSourceId = client.playerSource.id,
                    absolutePath = "$pathStr/${obj.get("fn")?.asString ?: ""}"
                )
            }

            allFiles.addAll(batch)

            // count is taken before dropped entries, so only a short page ends the loop.
            val count = dataArray.size()
            if (count < limit) {
                // 最后一页
                break
            }

            offset += limit
        }

        return allFiles
    }
}
