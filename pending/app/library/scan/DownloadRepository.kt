package app.library.scan

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.melrelio.app.service.scraper.LibrarySectionScanWorker
import com.melrelio.app.utils.HMLog
import java.util.concurrent.TimeUnit
import app.aliyun.AliyunFileWrapper
import app.aliyun.EvvanorFileWrapper
import app.aliyun.LibrarySectionDraftFolder
import app.aliyun.MediaFile
import app.aliyun.Yun115FileWrapper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsSanitizer
import app.util.AnalyticsTracker
import app.data.FileCacheRepository
import app.data.LibraryRepository
import app.data.PlayerSourceRepository
import app.library.ui.HomeMedia
import app.model.LibraryFolderEntity
import app.model.LibraryScanFileEntity
import app.model.ScanFolderEntity
import app.model.LibraryScanJobEntity
import app.model.ScrapedMediaEntity
import com.google.gson.Gson
import com.melrelio.app.data.database.MediaLibraryDatabase
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Semaphore

class LibraryScanRepository(context: Context) {

    companion object {
        /**
         * Whole scans and folder work each get their own limit of six.
         */
        private const val MAX_PARALLEL_SCANS = 6
        private const val MAX_PARALLEL_FOLDERS = 6

        @Volatile
        private var instance: LibraryScanRepository? = null

        /**
         * One repository per process, built on first use from the application context.
         */
        @JvmStatic
        fun getInstance(context: Context): LibraryScanRepository =
            instance ?: synchronized(this) {
                instance ?: LibraryScanRepository(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun get(context: Context): LibraryScanRepository = getInstance(context)
        private const val LIBRARY_SECTION_JOB_TAG_PREFIX = "library-section-scan:"

        private fun buildScanFile(sectionId: String, folderId: String, file: MediaFile): LibraryScanFileEntity =
            LibraryScanFileEntity(
                id = makeId(sectionId, folderId, file.path2),
                sectionId = sectionId,
                folderId = folderId,
                path = file.path2,
                fileId = file.fileId,
                name = file.name,
                createdAt = Date(),
                updatedAt = Date(),
            )

        private fun itemKey(item: MediaFile): String = when (item) {
            is AliyunFileWrapper -> "${item.aliyunFile.driveId}+${item.aliyunFile.fileId}"
            is Yun115FileWrapper -> item.yun115File.createdAt
            is EvvanorFileWrapper -> item.evvanorFile.driveId
            else -> item.path2
        }

        // Returns null once the stream holds more than maxBytes.
        private fun readBounded(stream: java.io.InputStream, maxBytes: Int): ByteArray? {
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(8_192)
            var totalBytes = 0
            while (true) {
                val bytesRead = stream.read(buffer)
                // A read of -1 (end of stream) or 0 ends the loop, and an empty stream gives an
                // empty array.
                if (bytesRead <= 0) return output.toByteArray()
                totalBytes += bytesRead
                // The size check runs before the write, so the buffer never grows past maxBytes; a
                // total of exactly maxBytes is still returned. With maxBytes 10000, two 8192-byte
                // reads reach 16384 and return null.
                if (totalBytes > maxBytes) return null
                output.write(buffer, 0, bytesRead)
            }
        }

    }

    private val appContext = context.applicationContext

    // Repositories (internal facades to data layer)
    val database = MediaLibraryDatabase.getDatabase(appContext)
    private val cacheLookup = LibraryRepository(
        database.tokenDao, database.serverDao,
        database.historyDao, database.downloadDao
    )
    private val cacheIndex = PlayerSourceRepository(database.searchDao)
    private val scanJobDao = FileCacheRepository(
        database.subtitleDao, database.playbackDao,
        database.itemDao, database.settingsDao
    )
    private val folderDao = app.data.DownloadRepository(database.cacheDao)
    private val artworkSource = LibraryFileResolver(
        passwordProvider = cacheLookup::getFoldersBySource,
        enricher = { item -> item },
    )
    private val tmdbApi = TmdbClient(appContext)
    private val gson = Gson()

    // Active / pending jobs
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val activeJobs = ConcurrentHashMap<String, Job>()
    private val pendingJobs = ConcurrentHashMap<String, Job>()

    // Throttling
    private val scanPermits = Semaphore(MAX_PARALLEL_SCANS)
    private val folderPermits = Semaphore(MAX_PARALLEL_FOLDERS)

    // Scan state exposure
    // Flow of currently active scan job-ids
    val scanState: StateFlow<Set<String>> = scanJobDao
        .scanJobs
        .map { jobs -> jobs.filter { it.status == "queued" || it.status == "running" }.mapTo(mutableSetOf()) { it.jobId } }
        .stateIn(scope, SharingStarted.Eagerly, emptySet())

    fun trackScanResult(
        job: LibraryScanJobEntity,
        status: String,
        error: Throwable?,
    ) {
        // The error category is added only when an error is given; counts and duration go in the
        // numeric map.
        AnalyticsTracker.track(
            AnalyticsEvent.LIBRARY_SCAN_RESULT,
            scanProperties(job, job.triggerSource) + mapOf("status" to status) +
                error?.let { mapOf("error_category" to AnalyticsSanitizer.categorizeError(it)) }.orEmpty(),
            mapOf(
                "duration_ms" to (System.currentTimeMillis() - (job.startedAt ?: job.createdAt).time).coerceAtLeast(0L).toDouble(),
                "result_count" to job.discoveredFiles.toDouble(),
                "success_count" to job.recognizedFiles.toDouble(),
            ),
        )
    }

    private fun scanProperties(
        job: LibraryScanJobEntity,
        entryPoint: String,
    ): Map<String, String> = mapOf(
        "operation" to job.scanMode.lowercase(Locale.ROOT),
        "entry_point" to entryPoint.lowercase(Locale.ROOT),
        "media_kind" to job.mediaType,
    )

    private fun cancelSectionScan(sectionId: String) {
        // Unique work is named by the prefix plus the section id, so this cancels only that
        // section's scan.
        WorkManager.getInstance(appContext).cancelUniqueWork(LIBRARY_SECTION_JOB_TAG_PREFIX + sectionId)
    }

    private suspend fun markFolderRunning(folderId: String): ScanFolderEntity? {
        val folder = scanJobDao.getScanFolder(folderId) ?: return null
        // Clears the error and finish time left by an earlier run. Returns null without saving
        // when the folder does not exist.
        val running = folder.copy(status = "RUNNING", errorMessage = null, startedAt = Date(), finishedAt = null)
        scanJobDao.saveScanFolder(running)
        return running
    }

    private suspend fun toHomeMedia(items: List<ScrapedMediaEntity>): List<HomeMedia> {
        // These caches are created per call, so runtime lookups are shared only among the items of
        // one list.
        val runtimeCache = LinkedHashMap<String, Double?>()
        val seasonCache = LinkedHashMap<String, Any?>()
        return items.map { media ->
            HomeMedia.fromScrapedMedia(media, findRuntimeForSection(media, runtimeCache, seasonCache), null)
        }
    }

    // Keeps the last entry for each "mediaType:tmdbId" pair.
    private fun distinctByTmdbKey(items: List<ScrapedMediaEntity>): List<ScrapedMediaEntity> =
        items.associateBy { "${it.mediaType}:${it.tmdbId}" }.values.toList()

    private fun buildLibraryFolder(
        sectionId: String,
        folder: LibrarySectionDraftFolder,
        createdAt: Date,
    ): LibraryFolderEntity {
        // Same section, source and path always give the same id
        val id = UUID.nameUUIDFromBytes("$sectionId:${folder.sourceId}:${folder.path}".toByteArray(Charsets.UTF_8)).toString()
        return LibraryFolderEntity(
            id,
            sectionId,
            folder.sourceId,
            folder.sourceName,
            folder.path,
            folder.name,
            folder.fileId,
            createdAt,
        )
    }

    // Queues the child folders of a scanned folder that the job has not seen yet.
    private suspend fun enqueueChildFolders(
        jobId: String,
        parent: ScanFolderEntity,
        children: ArrayList<MediaFile>,
    ) {
        for (child in children) {
            // The key depends on the wrapper type, and other types fall back to path2.
            val key = itemKey(child)
            // Each new child is saved before the next is checked, so a key repeated in the same
            // list or already queued by this job is queued only once.
            if (scanJobDao.findScanFolder(jobId, key) == null) {
                // The id comes only from job id and key, so the same child in the same job always
                // gets the same folder id.
                val id = UUID.nameUUIDFromBytes("$jobId:$key".toByteArray(Charsets.UTF_8)).toString()
                scanJobDao.saveScanFolder(
                    ScanFolderEntity(
                        id = id,
                        jobId = jobId,
                        folderKey = key,
                        fileId = child.fileId,
                        sourceId = parent.sourceId,
                        mediaType = parent.mediaType,
                        sectionId = parent.sectionId,
                        depth = parent.depth + 1,
                        createdAt = Date(),
                        updatedAt = Date(),
                    )
                )
            }
        }
    }

    fun enqueueScanWorker(job: LibraryScanJobEntity) {
        // The worker receives only the job id and waits for a network connection before it starts.
        val request = OneTimeWorkRequest.Builder(LibrarySectionScanWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("job_id", job.jobId)
                    .build()
            )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                WorkRequest.MIN_BACKOFF_MILLIS,
                TimeUnit.SECONDS
            )
            .build()

        HMLog.i(
            "MelreLioLibraryScan",
            "enqueueScanWorker jobId=${job.jobId} sectionId=${job.sectionId} work=library-section-scan:${job.sectionId}"
        )
        // Unique work is named per section, and REPLACE cancels any pending or running scan of the
        // same section before queuing this one. Scans of different sections run side by side.
        WorkManager.getInstance(appContext).enqueueUniqueWork(
            "library-section-scan:${job.sectionId}",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

}
