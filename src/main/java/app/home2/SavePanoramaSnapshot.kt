/*
 * Suspend lambda that writes a feed's JSON to <key>.json under owner.directory and returns the
 * outcome as a Result.
 */
package app.home2

import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** 先写临时文件再改名覆盖快照，失败只记日志。 */
internal class SavePanoramaSnapshot(
    private val owner: PanoramaCache,
    private val feed: KeyedItem,
    private val json: String,
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        // runCatching turns any exception from mkdirs, writing or renaming into a failed Result
        // instead of throwing.
        val result: Result<Unit> = runCatching {
            owner.directory.mkdirs()
            val target = File(owner.directory, "${feed.key}.json")
            val tmp = File(owner.directory, "${feed.key}.json.tmp")
            tmp.writeText(json)
            // If the rename fails, the existing target is deleted and the rename is tried once
            // more.
            if (!tmp.renameTo(target)) {
                target.delete()
                tmp.renameTo(target)
            }
        }
        result.onFailure { e ->
            HMLog.w("HomePanorama", "保存全景快照失败 module=${feed.key} error=$e")
        }
        return result
    }
}
