package app.library

import app.data.queries.MediaDao

class PlaybackRecordRepository(private val dao: MediaDao) {
    suspend fun insertHistory(remotePath: String, profileId: String, identifier: String) {
        // The record time is the moment of the call in epoch milliseconds.
        dao.insertOp(System.currentTimeMillis(), profileId, identifier, remotePath)
    }

    suspend fun findEntry(historyId: String) = dao.findEntry(historyId)

    suspend fun insertProgress(profileId: String, tmdbId: String, bookmarkPosition: Long, timestamp: Long, recordType: String) {
        // The caller's timestamp and the current time are both stored. The DAO takes them in a
        // different order from this method's parameters.
        dao.insertLogs(tmdbId, bookmarkPosition, timestamp, recordType, System.currentTimeMillis(), profileId)
    }

    suspend fun insertLog(offlineId: String, type: String) {
        dao.insertThumbnails(System.currentTimeMillis(), type, offlineId)
    }
}
