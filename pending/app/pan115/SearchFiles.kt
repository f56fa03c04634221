/*
 * Searches the 115 files by keyword through the open API and returns at most 30 results as
 * FileInfo. The request lambda builds the query URL and hands it to execute, and the parsed root
 * is then read for a data array in either of two shapes. Each row is checked and turned into a
 * FileRow, then copied into a FileInfo. A single malformed row throws PanApiException and fails
 * the whole search rather than being skipped.
 */
package app.pan115

import com.melrelio.app.service.ServiceHosts
import app.search.FileRow
import app.search.PanApiException
import app.search.readString
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * 搜索文件（115）
 *
 * API: https://proapi.115.com/open/ufile/search
 */
internal suspend fun Yun115PanApiClient.searchFiles(
    keyword: String,
): List<FileInfo> {
    val root = request("search", apiMethod = { builder ->
        val url = "${ServiceHosts.yun115Api}/open/ufile/search".toHttpUrl().newBuilder().apply {
            addQueryParameter("search_value", keyword)
            addQueryParameter("offset", "0")
            // Offset is fixed at 0, so only the first page of up to 30 matches is ever requested.
            addQueryParameter("limit", "30")
        }.build().toString()
        return@request execute(url, builder)
    })

    // data 可能是 { data: [...] } 或直接是数组
    val dataEl = root.get("data")
    val dataArr = when {
        dataEl is JsonObject && dataEl.get("data") is JsonArray -> dataEl.getAsJsonArray("data")
        dataEl is JsonArray -> dataEl
        else -> throw PanApiException("115 search: missing data")
    }
    // The cap of 30 holds even if the server ignores limit and sends more rows.
    return dataArr.take(30)
        .map { element ->
            val it = element as? JsonObject ?: throw PanApiException("115 search: row")
            // Long key names are looked up first and short ones only when the long key is absent.
            val fid = readString(it["file_id"] ?: it["fid"])
            val pid = readString(it["parent_id"] ?: it["pid"])
            // The name must be a JSON string, so a numeric name becomes null and the row is
            // rejected below.
            val fnStr = ((it["file_name"] ?: it["fn"]) as? JsonPrimitive)?.takeIf { p -> p.isString }?.asString
            val fcStr = readString(it["file_category"])
            // Rows need both ids, a non-empty name and a category of "0" (folder) or "1" (file); a
            // category of "2" throws.
            if (fid == null || pid == null || fnStr.isNullOrEmpty() || (fcStr != "0" && fcStr != "1")) throw PanApiException("115 search: incomplete row")
            val pc = ((it["pick_code"] ?: it["pc"]) as? JsonPrimitive)?.takeIf { p -> p.isString }?.asString
            // 取第一个有效的正数大小字段
            var fsz: Long? = null
            // With fs = "0" and file_size = "2048", fs is passed over as not positive and 2048 is
            // used; if no key gives a positive number, the size stays null.
            for (k in listOf("fs", "file_size", "s")) {
                val p = it[k] as? JsonPrimitive ?: continue
                // Boolean values are skipped outright rather than parsed from their string form.
                if (p.isBoolean) continue
                val v = p.asString.trim().toLongOrNull()
                if (v != null && v > 0) { fsz = v; break }
            }
            // isDir comes from category "0", and the FileInfo mapping turns it back into ic "0"
            // for folders and "1" for files.
            FileRow(
                fileId = fid,
                fileName = fnStr,
                parentId = pid,
                pickCode = pc,
                size = fsz,
                isDir = fcStr == "0",
                userPtime = readString(it["user_ptime"]),
                userUtime = readString(it["user_utime"]),
            )
        }
        .map { row ->
            FileInfo(
                fid = row.fileId,
                fn = row.fileName,
                ic = if (row.isDir) "0" else "1",
                pid = row.parentId,
                pc = row.pickCode,
                fs = row.size,
                upt = row.userUtime ?: "",
                uppt = row.userUtime ?: "",
                te = row.userPtime ?: "",
                panUserId = config.appId,
            )
        }
}
