/*
 * Holds the shared Gson and the helpers both lambdas use to name, write and size-limit cache files
 * in one directory.
 */
package com.melrelio.app.ui.player.danmu

import android.content.Context
import com.google.gson.Gson
import com.melrelio.app.utils.HMLog
import java.io.File

internal object DanmuCache {
    public val gson = Gson()
    /**
     * This is a 50 MiB cap on the summed size of the plain files in the directory.
     */
    private const val CACHE_LIMIT_BYTES = 50L * 1024 * 1024

    // 缓存目录超过上限时按排序顺序删除文件，直到总大小回到上限以内。
    public fun trimCacheDir(dir: File) {
        // A missing or unreadable directory makes listFiles return null and skips the trim;
        // subdirectories count toward neither the sum nor eviction.
        val files = dir.listFiles() ?: return
        val filesOnly = files.filter { it.isFile }
        val total = filesOnly.sumOf { it.length() }
        if (total <= CACHE_LIMIT_BYTES) return
        var remaining = total
        filesOnly
            .sortedWith(FileAgeComparator())
            .forEach { file ->
                if (remaining <= CACHE_LIMIT_BYTES) return
                val size = file.length()
                // Only successful deletes lower the total, so an undeletable file is passed over;
                // e.g. 52 MiB in 1.5 MiB files stops after two deletes, at 49 MiB.
                if (file.delete()) {
                    remaining -= size
                    HMLog.d("DanmuCacheStore", "trimIfNeeded: evicted file=${file.name}, remaining=$remaining")
                }
            }
    }

    public fun writeCache(
        file: File,
        key: String,
        payload: String,
        kind: String,
        count: Int
    ) {
        // Failures are logged and swallowed, so a write error never reaches the caller, which
        // already holds its result.
        try {
            file.parentFile?.mkdirs()
            file.writeText(payload)
            file.setLastModified(System.currentTimeMillis())
            file.parentFile?.let { parent ->
                trimCacheDir(parent)
                HMLog.d("DanmuCacheStore", "writePayload: saved kind=$kind key=$key, bytes=${file.length()}, count=$count")
            }
        } catch (t: Throwable) {
            HMLog.w("DanmuCacheStore", "writePayload: save failed kind=$kind key=$key", t)
        }
    }

    public fun cacheFileFor(context: Context, value: String): File {
        // Adds a search- prefix to the hashed key, keeping search files apart from the comment
        // files that LoadDanmuLambda names without it.
        return File(File(context.cacheDir, "melrelio/danmu"), "search-${DanmuUtils.sha256(value)}.json")
    }
}
