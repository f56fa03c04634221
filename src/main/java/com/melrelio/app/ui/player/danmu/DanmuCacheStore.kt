/*
 * Maps cache keys to JSON files and caps the total size of their directory. cacheFile turns a key
 * into a path. writePayload writes the text, stamps the modification time and then trims the
 * directory. Readers decode these files with the shared GSON instance, so writers and readers use
 * the same Gson setup.
 */
package com.melrelio.app.ui.player.danmu

import android.content.Context
import com.google.gson.Gson
import com.melrelio.app.utils.HMLog
import java.io.File

object DanmuCacheStore {
    val GSON = Gson()
    /**
     * The file name comes from sha256Hex of the key, so equal keys always resolve to the same file
     * regardless of which characters the key contains.
     */
    fun cacheFile(
        context: Context,
        key: String
    ): File = File(File(context.cacheDir, ""), "search-${sha256Hex(key)}.json")

    /**
     * 总大小超过 50 MB 时按最后修改时间删除最旧文件，直到不超过阈值（仅在写入时触发）。
     */
    private fun trimIfNeeded(directory: File) {
        // Counts every regular file in the directory, not only files written here.
        val files = directory.listFiles()?.filter { it.isFile }.orEmpty()
        var total = files.sumOf { it.length() }
        if (total <= 52_428_800L) {
            return
        }
        // Oldest modification time comes first. sortedWith is stable, so files with equal times
        // keep their listFiles order.
        val oldestFirst = files.sortedWith(
            compareBy<File> { f -> f.lastModified() }
        )
        for (file in oldestFirst) {
            if (total <= 52_428_800L) {
                break
            }
            val len = file.length()
            // A file that cannot be deleted still counts toward total, so the loop can end above
            // the limit.
            if (file.delete()) {
                total -= len
                HMLog.d("DanmuCacheStore", "trimIfNeeded: evicted file=${file.name}, remaining=$total")
            }
        }
    }

    fun writePayload(
        file: File,
        cacheKey: String,
        json: String,
        kind: String,
        count: Int
    ) {
        // Every failure is logged and swallowed, so callers continue as if the write succeeded. A
        // half-written file is later deleted by the reader when it fails to decode.
        try {
            file.parentFile?.mkdirs()
            file.writeText(json)
            // The just-written file is stamped with the current time so the trim that follows
            // treats it as the newest.
            file.setLastModified(System.currentTimeMillis())
            file.parentFile?.let {
                trimIfNeeded(it)
                HMLog.d(
                    "DanmuCacheStore",
                    "writePayload: saved kind=$kind key=$cacheKey, bytes=${file.length()}, count=$count"
                )
            }
        } catch (error: Throwable) {
            HMLog.w("DanmuCacheStore", "writePayload: save failed kind=$kind key=$cacheKey", error)
        }
    }
}
