package app.library.scan

import android.content.Context
import app.data.FileCacheRepository
import app.data.LibraryRepository
import app.data.PlayerSourceRepository
import app.storage.ExternalStorageManager
import app.storage.AvailabilityState
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LibraryScanRepository(
    private val appContext: Context,
    private val libraryRepository: LibraryRepository,
    private val playerSourceRepository: PlayerSourceRepository,
    private val fileCacheRepository: FileCacheRepository,
    private val artworkSource: LibraryFileResolver,
    private val remoteArtworkProvider: TmdbClient,
    private val gson: Gson,
    private val activeJobs: java.util.concurrent.ConcurrentHashMap<String, kotlinx.coroutines.sync.Mutex>,
    private val scanState: kotlinx.coroutines.flow.StateFlow<ScanState>,
) {
    // Re-queues jobs waiting for storage once one of the given sources is back and all
    // external folders of the job's section are available again.
    suspend fun retryExternalStorageDownloads(ids: Set<String>) {
        val storageManager = ExternalStorageManager.getInstance(appContext)
        val jobs = fileCacheRepository.getPendingJobs()
        for (job in jobs) {
            val folders = libraryRepository.loadFolders(job.sectionId)
            val external = folders.filter { it.sourceType == "external_storage" }
            // Jobs with no external folders are never touched here.
            if (external.isEmpty()) continue
            val affected = external.any { it.sourceId in ids }
            val allAvailable = external.all {
                (storageManager.statusFlow.value as Map<*, *>)[it.sourceId] == AvailabilityState.AVAILABLE
            }
            if (!affected || !allAvailable) continue
            try {
                for (folder in external) {
                    storageManager.registerRoot(folder.sourceId, folder.folderId)
                }
            } catch (e: Exception) {
                // Coroutine cancellation must keep propagating, so it is rethrown; any other
                // failure while registering roots skips only this job and leaves it waiting.
                if (e is CancellationException) throw e
                continue
            }
            // One mutex per section, shared through activeJobs.
            val mutex = activeJobs.getOrPut(job.sectionId) { Mutex() }
            mutex.withLock {
                // The job is re-read under the section lock because its status may have changed
                // since the pending list was loaded, so each waiting job is re-queued at most
                // once.
                val current = fileCacheRepository.getJob(job.jobId)
                if (current?.status == "WAITING_FOR_STORAGE") {
                    val existing = fileCacheRepository.getRunningJob(job.sectionId)
                    // If the section already has a running job, this one is left waiting and not
                    // queued beside it.
                    if (existing == null) {
                        val newJob = job.copy(status = "QUEUED", startedAt = java.util.Date())
                        fileCacheRepository.insertJob(newJob)
                        enqueueScanWorker(newJob)
                    }
                }
            }
        }
    }

}
