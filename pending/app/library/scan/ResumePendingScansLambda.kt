/*
 * Restarts queued scan work by marking stale jobs against the current time, loading pending jobs,
 * logging their count and counters, and enqueueing each in the order returned.
 */
package app.library.scan

import com.melrelio.app.utils.HMLog
import java.util.Date
import kotlinx.coroutines.CoroutineScope

class ResumePendingScansLambda(
    private val scanner: LibraryScanRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val jobRepository = scanner.jobRepository
        // This runs before the pending query, so the list reflects jobs just marked stale.
        jobRepository.dao.updateStaleJobs(Date())
        val pendingJobs = jobRepository.dao.getPendingJobs()
        HMLog.i("AcmeLibraryScan", "resumePendingScans pendingJobs=" + pendingJobs.size)
        for (job in pendingJobs) {
            HMLog.i("AcmeLibraryScan", "resumePendingScans enqueue jobId=${job.id} sectionId=${job.sectionId} status=${job.status} discovered=${job.discoveredCount} recognized=${job.recognizedCount}")
            scanner.enqueueScanJob(job)
        }
    }
}
