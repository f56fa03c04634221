/*
 * Writes a snapshot's JSON to "<module>.json" in the repository cache directory. It returns a
 * Result rather than throwing, logging a warning on failure.
 */
package app.panorama

import com.melrelio.app.utils.HMLog
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class SaveSnapshotLambda(
    private val repository: HomePanoramaRepository,
    private val snapshot: CacheSnapshot,
    private val json: String
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend operator fun invoke(scope: CoroutineScope): Result<Unit> {
        val module = snapshot.module
        return try {
            val cacheDir = repository.cacheDir.also { it.mkdirs() }
            val destination = File(cacheDir, "$module.json")
            val tmp = File(cacheDir, "$module.json.tmp")
            // Write to a temporary file first, then move it over the destination.
            tmp.writeText(json)
            // If the first rename fails, the existing destination is deleted and the rename is
            // tried once more.
            val renamed = tmp.renameTo(destination)
            if (!renamed) {
                destination.delete()
                tmp.renameTo(destination)
            }
            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure<Unit>(error).also {
                HMLog.w(
                    "HomePanorama",
                    "保存全景快照失败 module=$module error=$error"
                )
            }
        }
    }
}
