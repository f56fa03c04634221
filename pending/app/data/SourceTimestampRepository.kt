/*
 * Forwards reads and writes for one source row to the DAO. Each write adds the current wall-clock
 * time in milliseconds, so callers never pass a timestamp.
 */
package app.data

import app.library.dao.MediaDownloadInserter

class SourceTimestampRepository(
    private val dao: MediaDownloadInserter
) {
    suspend fun getSource(sourceId: String) =
        dao.getById(sourceId)

    suspend fun insertSource(sourceId: String, connectionState: String, connectedAt: Long, disconnectedAt: Long, destinationId: String) {
        // The arguments are positional, with the current time just before the id at the end, so
        // their order must match the DAO's parameters.
        dao.updateConnectionStateMutable(connectionState, connectedAt, disconnectedAt, destinationId, System.currentTimeMillis(), sourceId)
    }

    suspend fun updateSource(id: String, subtitleUrl: String, subtitleStatus: String) {
        dao.updateSubtitleProgress(System.currentTimeMillis(), subtitleUrl, subtitleStatus, id)
    }

    suspend fun upsertSource(id: String, subtitleCachePath: String) {
        // Here the time goes last, after the id, unlike the other two writes.
        dao.upsertSubtitleStatus(subtitleCachePath, id, System.currentTimeMillis())
    }
}
