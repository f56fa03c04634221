/*
 * Cancels a queued scan job by key and puts it back as a fresh QUEUED job, after recording the
 * cancellation with the given error.
 */
package app.library.scan

import java.util.Date

class RetryCancelLambda(
    private val repository: LibraryScanRepository,
    private val key: String,
    private val error: IllegalArgumentException
) {
    suspend operator fun invoke() {
        val dao = repository.scanJobDao
        // Nothing is tracked or reinserted when no job was deleted for this key.
        val job = dao.deleteJob(key) ?: return
        repository.trackScanResult(job, "cancelled", error)
        dao.insertJob(job.copy(status = "QUEUED", sourcePathSnapshot = null, errorMessage = error.message, updatedAt = Date(), completedAt = null))
    }
}
