package repository

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.data.queries.DownloadListQuery
import app.data.queries.DownloadsCallbacks
import app.data.queries.InsertMediaDownloadAction
import app.data.queries.QueryAllMediaDownloads
import app.library.dao.MediaDownloadInserter
import app.model.MediaDownloadEntity
import kotlinx.coroutines.flow.Flow

/**
 * The download records of the media_downloads table, keyed by file id. Every status or progress
 * write stamps the record's update time with the moment of the call.
 */
class MediaRecordRepository(private val dao: MediaDownloadInserter) {

    /** Emits all records, newest first, and again on every change of the table. */
    @Suppress("UNCHECKED_CAST")
    fun observeAll(): Flow<List<MediaDownloadEntity>> =
        createFlow(dao.database, false, arrayOf("media_downloads"), DownloadListQuery(0)) as Flow<List<MediaDownloadEntity>>

    @Suppress("UNCHECKED_CAST")
    suspend fun getAll(): List<MediaDownloadEntity> =
        performSuspending(dao.database, true, false, QueryAllMediaDownloads()) as List<MediaDownloadEntity>

    suspend fun getRecord(id: String): MediaDownloadEntity? = dao.getMediaDownloadById(id)

    /** A record with the same file id is replaced. */
    suspend fun insert(record: MediaDownloadEntity) {
        performSuspending(dao.database, false, true, InsertMediaDownloadAction(dao, record))
    }

    suspend fun delete(id: String) {
        performSuspending(dao.database, false, true, DownloadsCallbacks(0, id))
    }

    suspend fun updateStatus(id: String, status: String, errorMessage: String?) {
        dao.updateMediaDownloadStatus(System.currentTimeMillis(), status, errorMessage, id)
    }

    suspend fun updateProgress(id: String, status: String, downloadedBytes: Long, totalBytes: Long, errorMessage: String?) {
        dao.updateMediaDownloadProgress(status, downloadedBytes, totalBytes, errorMessage, System.currentTimeMillis(), id)
    }
}
