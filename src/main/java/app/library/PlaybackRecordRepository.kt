package app.library

import app.library.dao.MediaDownloadInserter

class PlaybackRecordRepository(val dao: MediaDownloadInserter) {
    suspend fun updateMediaDownloadStatus(taskId: String, status: String, reason: String?) {
        // The record time is the moment of the call in epoch milliseconds.
        dao.updateMediaDownloadStatus(System.currentTimeMillis(), status, reason, taskId)
    }

    suspend fun getMediaDownloadById(taskId: String) = dao.getMediaDownloadById(taskId)

    suspend fun updateMediaDownloadProgress(taskId: String, status: String, bytes: Long, total: Long, reason: String?) {
        // The current time is stored as the update time. The DAO takes the values in a different
        // order from this method's parameters.
        dao.updateMediaDownloadProgress(status, bytes, total, reason, System.currentTimeMillis(), taskId)
    }

    suspend fun insertMediaDownloadLog(taskId: String, url: String) {
        dao.updateMediaDownloadUrl(System.currentTimeMillis(), url, taskId)
    }

    fun hasDownloads() = dao.hasDownloads()
}
