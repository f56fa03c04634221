package app.data.queries

import app.model.MediaDownloadEntity
import kotlinx.coroutines.flow.Flow

/**
 * Queries on media_downloads. MediaDownloadInserter runs each one on the database.
 */
interface MediaDao {
    /**
     * Returns null when no row has this file_id.
     */
    suspend fun getMediaDownloadById(fileId: String): MediaDownloadEntity?

    suspend fun updateMediaDownloadStatus(updatedAt: Long, status: String, errorMessage: String?, fileId: String)

    suspend fun updateMediaDownloadProgress(status: String, currentBytes: Long, totalBytes: Long, errorMessage: String?, updatedAt: Long, fileId: String)

    suspend fun updateMediaDownloadUrl(updatedAt: Long, url: String, fileId: String)

    /**
     * Emits again whenever media_downloads changes: true while it holds at least one row.
     */
    fun hasDownloads(): Flow<Boolean?>
}
