package app.playback.store

import app.data.DownloadRepository
import app.model.VideoPlayProgress
import app.data.model.PlayableMedia
import app.browse.model.CloudFile

/**
 * 播放进度的查询与保存。
 */
class PlaybackRepository(private val dao: DownloadRepository) {

    suspend fun findByFileId(fileId: String) =
        dao.findByFileId(fileId)

    suspend fun findByFileIdAndPath(fileId: String, path: String) =
        dao.updateByIds(fileId, path)

    /**
     * Returns null when neither the identity's fileId nor the resource name finds a row for this
     * sourceId.
     */
    suspend fun findLatestProgress(resource: PlayableMedia, sourceId: String): VideoPlayProgress? {
        val identity = identityOf(resource)
        // sourceId is passed as the path argument of the lookup.
        findByFileIdAndPath(identity.fileId, sourceId)?.let { return it }
        // 未找到时改用资源名再查一次（与已查过的 fileId 相同则放弃）
        val fileId = resource.url
            ?.takeIf { it != identity.fileId }
            ?: return null
        return findByFileIdAndPath(fileId, sourceId)
    }

    /** Saves a position reported in seconds, keyed by the resource's identity and the source id. */
    suspend fun trackPlaybackProgress(progress: PlaybackProgress): Long {
        val identity = identityOf(progress.ref)
        return saveProgress(
            identity.fileId,
            progress.relativePath,
            progress.ref.delivery.name,
            identity.filePath,
            (progress.positionSeconds * 1000L).toLong(),
            (progress.durationSeconds * 1000L).toLong(),
            progress.watchedAtMillis
        )
    }

    fun identityOf(resource: PlayableMedia): PlaybackIdentity {
        // Cloud files supply their own path; other resources fall back to name, then id, then
        // an empty string.
        val fileId = if (resource is CloudFile) {
            resource.path
        } else {
            resource.url ?: resource.path ?: ""
        }
        val filePath = if (resource is CloudFile) {
            resource.pathOrRoot
        } else {
            resource.path ?: ""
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
        // The progress table takes no sync time; the fraction watched (95% and over counts as
        // finished) is worked out by the download repository.
        return dao.recordProgress(fileId, sourceId, sourceType, streamUrl, positionMs, durationMs)
    }

}
