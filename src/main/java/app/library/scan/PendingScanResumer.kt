/*
 * Resumes scanning at launch through PendingScanResumer. It first runs the RequeueScanJobs write
 * with the current Date, then reads jobs with QueuedScanJobsQuery, and it logs each job and hands
 * it to enqueueScanWorker.
 */
package app.library.scan

import androidx.room.util.performSuspending
import app.library.dao.QueuedScanJobsQuery
import app.library.dao.RequeueScanJobs
import app.model.LibraryScanJobEntity
import com.melrelio.app.utils.HMLog
import java.util.Date
import kotlinx.coroutines.CoroutineScope

internal suspend fun LibraryScanRepository.resumePendingScans() {
    val jobDao = database.scanJobDao()
    // This must run before the query, so the jobs it changes are part of the list read next.
    performSuspending(database, false, true, RequeueScanJobs(jobDao, Date()))
    @Suppress("UNCHECKED_CAST")
    val pendingJobs = performSuspending(database, true, false, QueuedScanJobsQuery(jobDao)) as List<LibraryScanJobEntity>
    HMLog.i("MelreLioLibraryScan", "resumePendingScans pendingJobs=${pendingJobs.size}")
    pendingJobs.forEach { job ->
        HMLog.i(
            "MelreLioLibraryScan",
            "resumePendingScans enqueue jobId=${job.jobId} sectionId=${job.sectionId} status=${job.status} discovered=${job.discoveredFiles} recognized=${job.recognizedFiles}",
        )
        // The log line before this records each job's counts, which helps trace what is being
        // resumed.
        enqueueScanWorker(job)
    }
}

/**
 * The coroutine body the app starts at launch: returns interrupted scan jobs to the queue and
 * hands each queued job to the scan worker again.
 */
class PendingScanResumer(private val repository: LibraryScanRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.resumePendingScans()
    }
}
