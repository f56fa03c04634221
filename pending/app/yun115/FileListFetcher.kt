/*
 * Lists every entry of one 115 folder by paging through the open API's file listing, 100 entries
 * per request, and maps each JSON entry to a Yun115File whose absolutePath is built from the path
 * array in the same response. The loop keeps one access token and moves the offset forward until a
 * page comes back short, empty or without data. A failed response whose code counts as an auth
 * error triggers a single token refresh and a retry of the same page. Any other failure throws,
 * and pages already gathered are discarded.
 */
package app.yun115

import com.melrelio.app.service.ServiceHosts
import com.melrelio.app.service.yun115.Yun115File
import com.google.gson.JsonParser
import com.melrelio.app.utils.HMLog
import okhttp3.Request

class FileListFetcher(private val client: Yun115PanApiClient, private val folderId: String) {

    suspend fun fetch(): List<Yun115File> {
        val allFiles = mutableListOf<Yun115File>()
        val limit = 100
        var offset = 0
        var retried = false
        // The token is fetched once and reused for every page; it is replaced only by the refresh
        // below.
        var token = client.getValidToken()

        while (true) {
            val url = buildString {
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
                .url(url)
                .addHeader("Authorization", "Bearer ${token.accessToken}")
                .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
                .get()
                .build()
            // The call blocks, and the HTTP status is not checked, so the body is parsed as JSON
            // whatever the status is.
            val response = client.httpClient.newCall(request).execute()
            val body = response.body?.string() ?: throw Exception("获取文件列表失败: 空响应")
            val json = JsonParser.parseString(body).asJsonObject

            // A missing state field counts as failure and leads to the error handling below.
            val state = json.get("state")?.asBoolean ?: false
            if (state) {
                // The path is rebuilt from each page's response. For example, names ["文件", "A",
                // "B"] give "/A/B", so file "x" becomes "/A/B/x". An empty path array gives "/x".
                var currentPath = ""
                json.getAsJsonArray("path")?.forEach {
                    val name = it.asJsonObject.get("name")?.asString
                    if (name != null && name != "文件") {
                        currentPath = "$currentPath/$name"
                    }
                }
                // A missing or empty data array ends paging and keeps the pages already added.
                val data = json.getAsJsonArray("data") ?: break
                if (data.size() == 0) break

                val page = data.mapNotNull { elem ->
                    val obj = elem.asJsonObject
                    // Entries without fid or fn are dropped, but data.size() below still counts
                    // them when deciding whether to page on.
                    val fid = obj.get("fid")?.asString ?: return@mapNotNull null
                    val fn = obj.get("fn")?.asString ?: return@mapNotNull null
                    Yun115File(
                        fid = fid,
                        aid = obj.get("aid")?.asString ?: "1",
                        pid = obj.get("pid")?.asString ?: "0",
                        fc = obj.get("fc")?.asString ?: "0",
                        fn = fn,
                        fco = obj.get("fco")?.asString,
                        ism = obj.get("ism")?.asString ?: "0",
                        isp = obj.get("isp")?.asInt ?: 0,
                        pc = obj.get("pc")?.asString,
                        upt = (obj.get("upt")?.asInt ?: 0).toString(),
                        uet = (obj.get("uet")?.asInt ?: 0).toString(),
                        uppt = (obj.get("uppt")?.asInt ?: 0).toString(),
                        isv = obj.get("isv")?.asInt ?: 0,
                        s = try { obj.get("s")?.asLong } catch (_: Exception) {
                            try { obj.get("s")?.asString?.toLongOrNull() } catch (_: Exception) { null }
                        },
                        playerSourceId = client.playerSource.id,
                        absolutePath = "$currentPath/$fn"
                    )
                }
                allFiles.addAll(page)

                // With 250 entries, the pages hold 100, 100 and 50, and 50 < 100 stops the loop.
                // With exactly 200 entries, a third request returns empty data and stops at the
                // check above.
                if (data.size() < limit) break
                offset += limit
                continue
            }

            // API error handling
            val apiCode = json.get("code")?.asInt
                ?: json.get("errno")?.asInt
                ?: -1
            // retried is never reset, so a whole fetch gets at most one refresh, and a second auth
            // error throws. continue repeats the same offset with the new token.
            if (!retried && (apiCode == 99 || apiCode in 40100000..40199999)) {
                retried = true
                HMLog.d("Yun115PanApiClient", "API auth error (code=$apiCode), refreshing token and retrying...")
                token = client.refreshToken()
                continue
            }

            val errorMsg = json.get("message")?.asString
                ?: json.get("error")?.asString
                ?: "unknown"
            throw Exception("获取文件列表失败: $errorMsg (code=$apiCode)")
        }

        return allFiles
    }
}
