/*
 * Thin pass-through to the media library DAO; every write method adds the current wall-clock time
 * in milliseconds as its last argument.
 */
package app.playback.store

import app.data.dao.MediaLibraryDao

class ProgressStore(private val dao: MediaLibraryDao) {

    suspend fun insertProgress(modelId: String, path: String, currentPosition: Long, duration: Long, name: String) =
        dao.insertProgress(modelId, path, currentPosition, duration, name, System.currentTimeMillis())

    suspend fun insertEvent(modelId: String, path: String, eventType: String) =
        dao.insertEvent(modelId, path, eventType, System.currentTimeMillis())

    suspend fun updateRecord(modelId: String, path: String) =
        dao.updateRecord(modelId, path, System.currentTimeMillis())

    /**
     * Reads pass no timestamp; the DAO result is returned unchanged.
     */
    suspend fun findByFileId(modelId: String) =
        dao.findByFileId(modelId)
}
