/*
 * Saves a feed's JSON as "key.json" in the cache directory through a temporary file, logging and
 * returning any failure.
 */
package app.home

import com.melrelio.app.utils.HMLog
import java.io.File

private fun ModuleCache.writeSnapshot(feed: Feed, json: String): Result<Unit> {
    val key = feed.key
    val result = runCatching {
        directory.mkdirs()
        val file = File(this.directory, "$key.json")
        val tmp = File(this.directory, "$key.json.tmp")
        tmp.writeText(json)
        // Where the rename cannot replace an existing file, delete the old one and rename again.
        if (!tmp.renameTo(file)) {
            file.delete()
            tmp.renameTo(file)
        }
    }
    result.onFailure { error ->
        HMLog.w("HomePanorama", "保存全景快照失败 module=$key error=$error")
    }
    return result
}
