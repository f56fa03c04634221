package app.data

import androidx.room.util.performSuspending
import app.aliyun.MediaFile
import app.library.dao.InsertAndReturnIdAction
import app.library.dao.DeleteRowsAction
import app.library.dao.ScanRecordDaoImpl
import app.library.dao.VideoPlayProgressByFileQuery
import app.media.PlaybackSource
import app.media3.ProgressFunction
import app.model.VideoPlayProgress
import java.util.Date

/**
 * 播放进度数据仓库
 *
 * 读写 VideoPlayProgress 表
 */
class DownloadRepository(private val dao: ScanRecordDaoImpl) {

    // ==================== 基础查询 ====================

    suspend fun findByFileId(fileId: String): VideoPlayProgress? {
        // Takes the first element of the list returned by ProgressFunction mode 1, so an empty
        // list gives null.
        return (performSuspending<Any?>(dao.database, true, false) { ProgressFunction(1, dao, fileId).invoke(it) } as List<*>).firstOrNull() as VideoPlayProgress?
    }

    /** Every progress row of the source, most recently played first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getProgressesBySource(sourceId: String): List<VideoPlayProgress> =
        performSuspending<Any?>(dao.database, true, false) { ProgressFunction(1, dao, sourceId).invoke(it) } as List<VideoPlayProgress>

    suspend fun deleteProgress(sourceId: String, fileId: String) {
        // A write in a transaction; a row is removed only when both ids match, and no match
        // deletes nothing.
        performSuspending(dao.database, false, true, DeleteRowsAction("DELETE FROM video_play_progress WHERE sourceId = ? AND fileId = ?", sourceId, fileId))
    }

    suspend fun updateByIds(fileId: String, sourceId: String): VideoPlayProgress? {
        // A null query result passes the nullable cast, so a missing row comes back as null.
        return performSuspending(dao.database, true, false, VideoPlayProgressByFileQuery(dao, fileId, sourceId)) as VideoPlayProgress?
    }

    // ==================== PlaybackSource 查找 ====================

    /**
     * 从 PlaybackSource 查找已有的 VideoPlayProgress
     *
     * 查找策略：
     * 1. 用 toDownloadSpec 得到的 fileId 与 path 查询
     * 2. 无结果时，若 sourceId 不为空且与该 fileId 不同，再用 sourceId 与 path 查询
     *
     * @param source 播放源
     * @param path 当前播放路径
     * @return 找到的 VideoPlayProgress，或 null
     */
    suspend fun resolveSource(source: PlaybackSource, path: String): VideoPlayProgress? {
        // The path is passed as the second argument of both lookups.
        val key = toDownloadSpec(source)
        // 第一次查询：使用转换得到的 fileId
        val result = updateByIds(key.fileId, path)
        if (result != null) {
            return result
        }
        // 第二次查询：PlaybackSource 的 sourceId 可能与 fileId 不同
        val fallbackId = source.sourceId ?: return null
        // Stops when a second lookup would repeat the first with the same id.
        if (fallbackId == key.fileId) return null

        return updateByIds(fallbackId, path)
    }

    // ==================== 播放进度写入 ====================

    /**
     * 记录播放进度到 VideoPlayProgress 表
     *
     * @return 返回插入的 id
     */
    suspend fun recordProgress(
        fileId: String,
        sourceId: String?,
        sourceType: String?,
        filePath: String?,
        positionMs: Long,
        durationMs: Long,
        subtitleFileSize: Long? = null
    ): Long {
        // Example: 57000 of 60000 ms gives 0.95, which also counts as completed; a zero duration
        // gives 0 and false; a position past the end is clamped to 1. The name is the text after
        // the last '/', so a null path leaves both the name and the path empty.
        val vm = VideoPlayProgress(
            id = 0L,
            fileId = fileId,
            sourceId = sourceId.orEmpty(),
            fileName = filePath.orEmpty().substringAfterLast('/'),
            filePath = filePath.orEmpty(),
            currentPosition = positionMs,
            totalDuration = durationMs,
            progressPercentage = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f,
            lastPlayTime = Date(),
            fileSize = subtitleFileSize,
            isCompleted = if (durationMs > 0) (positionMs.toFloat() / durationMs) >= 0.95f else false
        )
        // Runs as a write in a transaction and returns the id produced by InsertAndReturnIdAction.
        return performSuspending(dao.database, false, true, InsertAndReturnIdAction(dao, vm))
    }

    companion object {
        /**
         * 将 PlaybackSource 转换为 PlaybackIdentity
         *
         * MediaFile 单独处理，其余来源使用 sourceId / title
         */
        fun toDownloadSpec(src: PlaybackSource): PlaybackIdentity {
            val id: String;
            val source: String;
            when (src) {
                is MediaFile -> {
                    // A MediaFile is keyed by its absolute path, with path2 as its source.
                    id = src.absolutePath
                    source = src.path2
                }
                else -> {
                    // Example: a null sourceId with the title "Clip" gives "Clip" for both the id
                    // and the source; if both are null, both become "".
                    id = src.sourceId ?: src.title ?: ""
                    source = src.title ?: ""
                }
            }
            return PlaybackIdentity(id, source)
        }
    }
}
