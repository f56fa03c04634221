package app.library.scan

import com.melrelio.app.utils.HMLog
import java.util.Date

internal suspend fun LibraryScanRepository.resumePendingScans() {
    // Requeue first so the jobs fetched next include those just returned to the queue.
    cacheStore.jobDao.requeueScanJobs(Date())
    val pendingJobs = cacheStore.jobDao.getScanJobs()
    HMLog.i("MelreLioLibraryScan", "resumePendingScans pendingJobs=${pendingJobs.size}")
    pendingJobs.forEach { job ->
        HMLog.i(
            "MelreLioLibraryScan",
            "resumePendingScans enqueue jobId=${job.jobId} sectionId=${job.sectionId} status=${job.status} discovered=${job.discovered} recognized=${job.recognized}",
        )
        // Every fetched job is enqueued again, including ones already queued.
        enqueueScanWorker(job)
    }
}
