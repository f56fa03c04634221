/*
 * Records a scan job's failure: bumps its retry count, stores the error message, marks it
 * retryable or final, and reports the outcome for tracking. Returns false if no job exists for the
 * path, otherwise whether a retry remains.
 */
package app.library.scan

import java.util.Date

internal class FailureRecordLambda(
    private val repository: LibraryScanRepository,
    private val jobPath: String,
    private val error: Exception
) {

    suspend fun run(): Boolean {
        val job = repository.scanJobDao.getJob(jobPath) ?: return false
        val newRetryCount = job.retryCount + 1
        // Example: retryCount 2 and retryLimit 3 give a new count of 3, still within the limit, so
        // the status is RETRYABLE_FAILED.
        val newStatus =
            if (if (newRetryCount <= job.retryLimit) true else false) "RETRYABLE_FAILED" else "FAILED"
        val msg = error.message ?: error::class.java.simpleName
        val currentDate = Date()
        val updatedJob = job.copy(
            status = newStatus,
            retryCount = newRetryCount,
            lastError = msg,
            updatedAt = currentDate,
            finishedAt = Date()
        )
        repository.scanJobDao.insertJob(updatedJob)
        repository.trackScanResult(
            job,
            if (newStatus == "RETRYABLE_FAILED") "paused" else "failure",
            error
        )
        return (if (newStatus == "RETRYABLE_FAILED") true else false)
    }
}
