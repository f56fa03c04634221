package app.playback.store

import app.data.dao.LibraryDao
import app.data.entity.PlaybackProgress
import app.data.model.PlayableMedia
import app.browse.model.CloudFile
import java.util.Date

/**
 * 播放进度的查询与保存。
 */
class PlaybackRepository(private val dao: LibraryDao) {

    suspend fun findByFileId(fileId: String) =
        dao.findByFileId(fileId)

    suspend fun findByFileIdAndPath(fileId: String, path: String) =
        dao.findByFileIdAndPath(fileId, path)

    /**
     * Returns null when neither the identity's fileId nor the resource name finds a row for this
     * sourceId.
     */
    suspend fun findLatestProgress(resource: PlayableMedia, sourceId: String): PlaybackProgress? {
        val identity = identityOf(resource)
        // sourceId is passed as the path argument of the lookup.
        findByFileIdAndPath(identity.fileId, sourceId)?.let { return it }
        // 未找到时改用资源名再查一次（与已查过的 fileId 相同则放弃）
        val fileId = resource.name
            ?.takeIf { it != identity.fileId }
            ?: return null
        return findByFileIdAndPath(fileId, sourceId)
    }

    fun identityOf(resource: PlayableMedia): PlaybackIdentity {
        // Cloud files supply their own id and path; other resources fall back to name, then
        // sourceId, then an empty string.
        val fileId = if (resource is CloudFile) {
            resource.fileId()
        } else {
            resource.name ?: resource.sourceId ?: ""
        }
        val filePath = if (resource is CloudFile) {
            resource.filePath()
        } else {
            resource.sourceId ?: ""
        }
        return PlaybackIdentity(fileId, filePath)
    }

    suspend fun saveProgress(
        fileId: String,
        sourceId: String,
        sourceType: String,
        streamUrl: String?,
        positionMs: Long,
        durationMs: Long,
        syncedAt: Long?
    ): Long {
        // Fraction watched, clamped to 0..1; zero or negative duration gives 0. Example: 57000 of
        // 60000 ms gives 0.95, so finished.
        val progress = (if (durationMs > 0)
            (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
        else 0f)
        // 播放到 95% 及以上视为已看完
        val isFinished = progress >= 0.95f

        // id is always 0 here; the DAO's return value is passed back unchanged.
        return dao.upsertAndPrune(
            PlaybackProgress(
                id = 0L,
                fileId = fileId,
                sourceId = sourceId,
                sourceType = sourceType,
                streamUrl = streamUrl,
                positionMs = positionMs,
                durationMs = durationMs,
                progress = progress,
                updatedAt = Date(),
                syncedAt = syncedAt,
                isFinished = isFinished
            )
        )
    }

}
