/*
 * Runs media-library scans and keeps their state in a Room database: a scan job walks the folders
 * of a library section, finds video files, recognizes them, matches them against TMDB and stores
 * the scraped movies, shows and episodes. LibraryScanRepository is a per-process singleton that
 * reaches the DAOs through repository facades, queues LibrarySectionScanWorker runs through
 * WorkManager, and exposes stored job state and an in-memory ScanState as flows. In runJob,
 * control goes from the job row to per-folder records, then to file wrappers rebuilt by
 * createFileItem, and then to processVideoFile, which resolves details through per-run maps, the
 * TMDB cache table and remote requests. Job counters change only through updateJobProgress, which
 * serializes them per job with a mutex. A job paused by pauseForStorage is queued again by
 * retryExternalStorageDownloads once its external storage is back.
 */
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
import app.epg.matchesKeyword
import app.library.ui.HomeMedia
import app.library.ui.LibrarySectionRepositoryOrHomeLibraryPageStateSectionSummaryLoader
import androidx.room.coroutines.createFlow
import app.model.LibrarySectionSummary
import app.model.LibraryFolderEntity
import app.model.LibraryScanFileEntity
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
import android.net.Uri
import app.aliyun.BaiduFileWrapper
import app.aliyun.ExternalStorageFile
import app.aliyun.PlaybackFileFactory
import app.aliyun.SmbFileWrapper
import app.aliyun.WebdavFileWrapper
import app.aliyun2.AliyunFileItem
import com.melrelio.app.service.evvanor.EvvanorFile
import app.logging.WebdavFile
import app.media.PlaybackSource
import com.melrelio.app.service.PlaybackRequest
import app.model.LibraryScanFolderEntity
import app.model.LibrarySectionEntity
import app.model.PlayerSource
import app.model.ScrapedEpisodeEntity
import app.model.TmdbTvCacheEntity
import app.model.VideoPlayProgress
import app.storage.AvailabilityState
import app.storage.ExternalStorageManager
import app.storage.StorageException
import app.storage.registerRoot
import app.library.dao.CountRowsQuery
import app.library.dao.RecentPlayProgressQuery
import com.melrelio.app.service.scraper.LibraryScanFileStatus
import com.melrelio.app.service.scraper.LibraryScanJobStatus
import com.melrelio.app.service.scraper.LibraryScanRecognitionMethod
import baidu.api.BaiduYunFile
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.melrelio.app.service.scraper.MediaType
import com.melrelio.recognizer.BluRayFileEntry
import com.melrelio.recognizer.BluRayInspectResult
import com.melrelio.recognizer.MelreLioRecognizer
import com.melrelio.recognizer.RecognizerMediaType
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import catalog.MediaType2
import okhttp3.OkHttpClient
import okhttp3.Request
import yun115.Yun115File
import app.library.scan.TmdbClient.Companion.getInt
import app.library.scan.TmdbClient.Companion.getString

/**
 * nowProvider feeds only nowMs, which stamps lastCompletedAt in the final ScanState of runJob;
 * every Date() elsewhere in the class reads the system clock directly.
 */
class LibraryScanRepository(
    context: Context,
    private val nowProvider: () -> Long = { System.currentTimeMillis() },
) {

    // Holds the singleton, the unique-work name prefix and stateless helpers that every instance
    // shares.
    companion object {
        /**
         * Sizes scanPermits.
         */
        private const val MAX_PARALLEL_SCANS = 6
        /**
         * Sizes folderPermits, which gates TMDB title searches, so at most six searches run at
         * once across the whole repository.
         */
        private const val MAX_PARALLEL_FOLDERS = 6

        @Volatile
        var instance: LibraryScanRepository? = null

        /**
         * One repository per process, built on first use from the application context.
         */
        @JvmStatic
        fun getInstance(context: Context): LibraryScanRepository =
            instance ?: synchronized(this) {
                // The second check inside the lock means two threads racing on first use build
                // only one repository, and taking applicationContext keeps the singleton from
                // holding an Activity.
                instance ?: LibraryScanRepository(context.applicationContext).also { instance = it }
            }

        /**
         * Alias of getInstance.
         */
        @JvmStatic
        fun get(context: Context): LibraryScanRepository = getInstance(context)
        /**
         * The prefix plus a section id names the section's unique WorkManager work.
         * enqueueScanWorker spells the same prefix as a literal, so the two must stay equal for
         * cancelSectionScan to reach the queued work.
         */
        private const val LIBRARY_SECTION_JOB_TAG_PREFIX = "library-section-scan:"

        /**
         * The record id is nameUuid of section, folder and path2, so the same file in the same
         * section and source always gets the same id and a later insert replaces the row. filePath
         * comes from path2, fileId from path, and both timestamps are now. Callers copy the result
         * to set the status.
         */
        private fun buildScanFile(sectionId: String, folderId: String, file: MediaFile): LibraryScanFileEntity =
            LibraryScanFileEntity(
                recordId = nameUuid(sectionId, folderId, file.path2),
                sectionId = sectionId,
                sourceId = folderId,
                filePath = file.path2,
                fileId = file.path,
                fileName = file.name,
                discoveredAt = Date(),
                updatedAt = Date(),
            )

        /**
         * Gives each listed item a stable key, used as folderId in scan folder records and as the
         * key of the listed map in runJob. For an Aliyun item with drive "d1" and file "f9" the
         * key is "d1+f9", the form that createFileItem splits back into a drive id and a file id.
         */
        private fun itemKey(item: MediaFile): String = when (item) {
            is AliyunFileWrapper -> "${item.aliyunFile.driveId}+${item.aliyunFile.fileId}"
            is Yun115FileWrapper -> item.yun115File.fid
            is EvvanorFileWrapper -> item.evvanorFile.fileId
            else -> item.path2
        }

        // Returns null once the stream holds more than maxBytes.
        private fun readBounded(stream: java.io.InputStream, maxBytes: Int): ByteArray? {
            // Reads in 8 KiB chunks. With maxBytes 1_048_576, chunks that add up to 1_048_577
            // bytes give null before the last chunk is written.
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(8_192)
            var totalBytes = 0
            while (true) {
                val bytesRead = stream.read(buffer)
                // A read of -1 (end of stream) or 0 ends the loop and returns what was gathered so
                // far.
                if (bytesRead <= 0) return output.toByteArray()
                totalBytes += bytesRead
                // The size check comes before the write, so output never holds more than maxBytes.
                if (totalBytes > maxBytes) return null
                output.write(buffer, 0, bytesRead)
            }
        }

        /**
         * One OkHttpClient serves every instance, built on the first HTTP download made by
         * downloadBytes.
         */
        private val httpClient: OkHttpClient by lazy { OkHttpClient() }

        // This cache lives in the companion object, so it is shared by every LibraryScanRepository
        // instance, not just this one.
        private val nasParseCache = ConcurrentHashMap<String, NasFileParsedInfo>()

        /**
         * Integer division drops the fraction: a position of 125_900 ms becomes 125 seconds.
         */
        fun HomeMedia.withProgress(progress: VideoPlayProgress): HomeMedia {
            // Progress rows hold milliseconds; the card keeps whole seconds.
            return copy(
                lastPlayedAtMillis = progress.lastPlayTime.time,
                playbackPositionSeconds = progress.currentPosition / 1000,
                playbackDurationSeconds = progress.totalDuration / 1000,
            )
        }

        // Name-based UUID of the three parts joined with ':'.
        fun nameUuid(first: String, second: String, third: String): String {
            // For ("s1", "f1", "/a.mkv") the hashed text is "s1:f1:/a.mkv".
            val bytes = "$first:$second:$third".toByteArray(Charsets.UTF_8)
            // nameUUIDFromBytes gives a version 3 (MD5-based) UUID, so equal input always gives
            // equal output.
            return UUID.nameUUIDFromBytes(bytes).toString()
        }

        /**
         * Blank ids are treated as missing. When both are missing the result is empty, so no
         * progress row matches by accident. A row matches when its fileId or its filePath equals
         * either of the given ids.
         */
        fun List<VideoPlayProgress>.filterByIds(fileId: String?, filePath: String?): List<VideoPlayProgress> {
            val identifiers = setOfNotNull(fileId?.takeIf { it.isNotBlank() }, filePath?.takeIf { it.isNotBlank() })
            if (identifiers.isEmpty()) return emptyList()
            return filter { progress -> progress.fileId in identifiers || progress.filePath in identifiers }
        }

    }

    // Application context, so the repository never keeps an Activity alive.
    val appContext = context.applicationContext

    // Repositories (internal facades to data layer)
    val database = MediaLibraryDatabase.getDatabase(appContext)
    // Facade over the section, folder, media and episode DAOs. runJob loads sections and folders
    // through it, stores scraped media with insertLibrary and runs the stale-row purges.
    val cacheLookup = LibraryRepository(
        database.librarySectionDao(), database.libraryFolderDao(),
        database.scrapedMediaDao(), database.scrapedEpisodeDao()
    )
    val cacheIndex = PlayerSourceRepository(database.playerSourceDao())
    // Despite its name this is a FileCacheRepository over the job, folder, file and TMDB cache
    // DAOs. Most job, folder and file writes go through it, while some reads go to database DAOs
    // directly.
    val scanJobDao = FileCacheRepository(
        database.scanJobDao(), database.scanFolderDao(),
        database.scanFileDao(), database.tmdbCacheDao()
    )
    // A DownloadRepository over the video progress DAO; latestPlayProgress reads play progress
    // through it.
    val folderDao = app.data.DownloadRepository(database.videoProgressDao())
    // File resolver that takes this repository's folder loader and restoreFolder, so it rebuilds
    // folder items the same way runJob does.
    val artworkSource = LibraryFileResolver(
        foldersForSource = cacheLookup::loadFolderItems,
        restoreFolder = ::restoreFolder,
    )
    // TMDB client used for searches, detail requests and the language code inside every cache key.
    val tmdbApi = TmdbClient(appContext)
    val gson = Gson()
    // Direct DAO for scan file rows looked up by section, source and path.
    private val scanFileDao = database.scanFileDao()
    private val scanCursors = ConcurrentHashMap<String, LibraryScanFolderEntity>()
    private val builtInTmdbQueryInjectors = mutableListOf<(ParsedFileInfo) -> List<String>>()
    private val tmdbResultCache = ConcurrentHashMap<String, TmdbCacheEntry>()

    // Active / pending jobs
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val activeJobs = ConcurrentHashMap<String, Job>()
    private val pendingJobs = ConcurrentHashMap<String, Job>()

    // Per-job guard for updateJobProgress. The read-modify-write of a job is not
    // atomic, so concurrent calls would otherwise lose each other's deltas.
    val progressMutexes = ConcurrentHashMap<String, Mutex>()

    // One mutex per section for re-queuing jobs that wait for storage.
    private val sectionLocks = ConcurrentHashMap<String, Mutex>()

    // Throttling
    internal val scanPermits = Semaphore(MAX_PARALLEL_SCANS)
    // A permit is held only while one search call runs; findFirstResult and resolveTvSearchTmdbId
    // both take it.
    private val folderPermits = Semaphore(MAX_PARALLEL_FOLDERS)

    // Scan state exposure
    // Flow of the section ids with a queued or running scan
    val scanState: StateFlow<Set<String>> = scanJobDao
        .scanJobs
        .map { jobs -> jobs.filter { it.status == "QUEUED" || it.status == "RUNNING" }.mapTo(mutableSetOf()) { it.sectionId } }
        .stateIn(scope, SharingStarted.Eagerly, emptySet())

    // Live state of the current run, written by runJob, markInterrupted and recordFailure and read
    // by observeScanState. It is separate from scanState, which is derived from stored job rows.
    // One instance holds it, so concurrent runs overwrite each other's values.
    private val _scanState = MutableStateFlow(ScanState())

    // Sends one scan result event. The duration runs from startedAt, or createdAt when the job
    // never started, to now, and is clamped at zero: a job started 5,500 ms ago reports 5500.0. An
    // error category is added only when error is not null.
    fun trackScanResult(
        job: LibraryScanJobEntity,
        status: String,
        error: Throwable?,
    ) {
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

    // Lowercasing with Locale.ROOT keeps the values independent of the device language, for
    // example the Turkish dotted i.
    private fun scanProperties(
        job: LibraryScanJobEntity,
        entryPoint: String,
    ): Map<String, String> = mapOf(
        "operation" to job.scanMode.lowercase(Locale.ROOT),
        "entry_point" to entryPoint.lowercase(Locale.ROOT),
        "media_kind" to job.mediaType,
    )

    // Cancels only the queued or running work; the job row keeps whatever status it had.
    fun cancelSectionScan(sectionId: String) {
        WorkManager.getInstance(appContext).cancelUniqueWork(LIBRARY_SECTION_JOB_TAG_PREFIX + sectionId)
    }

    // Returns null when the record is gone, which ends the folder loop in runJob. It clears
    // lastError and completedAt left by an earlier attempt.
    private suspend fun markFolderRunning(jobId: String, folderId: String): LibraryScanFolderEntity? {
        val folder = scanJobDao.getScanFolder(jobId, folderId) ?: return null
        val running = folder.copy(status = "RUNNING", lastError = null, updatedAt = Date(), completedAt = null)
        scanJobDao.insertFolder(running)
        return running
    }

    // Progress rows are cached by source id and episode lists by media id, and both caches go to
    // latestPlayProgress for each item.
    suspend fun toHomeMedia(items: List<ScrapedMediaEntity>): List<HomeMedia> {
        // These caches are created per call, so progress and episode lookups are shared only among
        // the items of one list.
        val progressCache = LinkedHashMap<String, List<VideoPlayProgress>>()
        val episodeCache = LinkedHashMap<String, List<ScrapedEpisodeEntity>>()
        return items.map { media ->
            HomeMedia.fromScrapedMedia(media, latestPlayProgress(media, progressCache, episodeCache), null)
        }
    }

    /**
     * Library media whose title or original title matches the query, as home media. A blank query
     * finds nothing unless includeAll is set, which lists the whole library.
     */
    suspend fun searchBlock(query: String, includeAll: Boolean): List<HomeMedia> {
        val keyword = query.trim()
        if (keyword.isEmpty() && !includeAll) return emptyList()
        // Loads every media row and filters in memory. A null originalTitle never matches, and an
        // empty keyword with includeAll keeps every row.
        val matches = database.scrapedMediaDao().getAllMedia().filter { media ->
            keyword.isEmpty() || matchesKeyword(media.title, keyword) ||
                media.originalTitle?.let { matchesKeyword(it, keyword) } == true
        }
        return toHomeMedia(matches)
    }

    // Keeps the last entry for each "mediaType:tmdbId" pair.
    fun distinctByTmdbKey(items: List<ScrapedMediaEntity>): List<ScrapedMediaEntity> =
        items.associateBy { "${it.mediaType}:${it.tmdbId}" }.values.toList()

    // Passes the draft folder's fields positionally; the other entity fields keep their defaults.
    fun buildLibraryFolder(
        sectionId: String,
        folder: LibrarySectionDraftFolder,
        createdAt: Date,
    ): LibraryFolderEntity {
        // Same section, source and path always give the same id
        val id = UUID.nameUUIDFromBytes("$sectionId:${folder.sourceId}:${folder.folderPath}".toByteArray(Charsets.UTF_8)).toString()
        // The id is built from folderPath, not folderId, so two drafts with the same path in one
        // source collapse into one row.
        return LibraryFolderEntity(
            id,
            sectionId,
            folder.sourceId,
            folder.sourceType,
            folder.folderId,
            folder.folderName,
            folder.folderPath,
            updatedAt = createdAt,
        )
    }

    // Queues the child folders of a scanned folder that the job has not seen yet.
    private suspend fun enqueueChildFolders(
        jobId: String,
        parent: LibraryScanFolderEntity,
        children: ArrayList<MediaFile>,
    ) {
        // Seeded with the folder ids the job already holds, including those added by earlier runs
        // of the same job.
        val queued = database.scanFolderDao().getFoldersByJob(jobId).mapTo(HashSet()) { it.folderId }
        for (child in children) {
            val key = itemKey(child)
            // Each new child is noted before the next is checked, so a key repeated in the same
            // list or already queued by this job is queued only once.
            if (queued.add(key)) {
                // The id depends on the job and the item key, so one child gets one record within
                // a job and a separate record in each other job.
                val id = UUID.nameUUIDFromBytes("$jobId:$key".toByteArray(Charsets.UTF_8)).toString()
                // The child record inherits the parent's source and links back through
                // parentFolderId. Its depth is one more than the parent's, so a library root at
                // depth 0 has children at depth 1.
                scanJobDao.insertFolder(
                    LibraryScanFolderEntity(
                        recordId = id,
                        jobId = jobId,
                        folderId = key,
                        folderPath = child.path2,
                        sourceType = parent.sourceType,
                        sourceId = parent.sourceId,
                        parentFolderId = parent.folderId,
                        depth = parent.depth + 1,
                        enqueuedAt = Date(),
                        updatedAt = Date(),
                    )
                )
            }
        }
    }

    // Only the job id goes to the worker. The work needs a network connection and retries with
    // exponential backoff starting at WorkRequest.MIN_BACKOFF_MILLIS.
    fun enqueueScanWorker(job: LibraryScanJobEntity) {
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
                TimeUnit.MILLISECONDS
            )
            .build()

        HMLog.i(
            "MelreLioLibraryScan",
            "enqueueScanWorker jobId=${job.jobId} sectionId=${job.sectionId} work=library-section-scan:${job.sectionId}"
        )
        // With REPLACE, queuing a job for a section cancels whatever work that section already had
        // queued or running under this name.
        WorkManager.getInstance(appContext).enqueueUniqueWork(
            "library-section-scan:${job.sectionId}",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }


    // Adds a folder record for every folder that the job does not know yet.
    suspend fun insertFolderRecords(jobId: String, folders: List<LibraryFolderEntity>) {
        // Records made here carry no parent and the default depth, which marks them as roots of
        // the scan.
        val known = database.scanFolderDao().getFoldersByJob(jobId).mapTo(HashSet()) { it.folderId }
        for (folder in folders) {
            if (known.add(folder.folderId)) {
                scanJobDao.insertFolder(
                    LibraryScanFolderEntity(
                        recordId = "${jobId}:${folder.folderId}".toByteArray().let {
                            java.util.UUID.nameUUIDFromBytes(it).toString()
                        },
                        jobId = jobId,
                        folderId = folder.folderId,
                        folderPath = folder.folderPath,
                        sourceType = folder.sourceType,
                        sourceId = folder.sourceId,
                        enqueuedAt = Date(),
                        updatedAt = Date(),
                    )
                )
            }
        }
    }

    // A section with the draft folders it draws from; null when no such section is stored.
    internal suspend fun loadAsync(sectionId: String) = withContext(Dispatchers.IO) {
        ResolveEntriesLambda(this@LibraryScanRepository, sectionId).invoke(this)
    }

    // Names of the sections that draw on this source, each once.
    suspend fun getDistinctTitlesBySource(sourceId: String): List<String> = DistinctTitlesLambda(this, sourceId).invoke()

    // Removes the section through the library facade on the IO dispatcher.
    suspend fun clearSection(sectionId: String) = withContext(Dispatchers.IO) {
        cacheLookup.deleteSection(sectionId)
    }

    // runBlocking holds the calling thread until the lookup on the IO dispatcher returns.
    fun hasFolder(sourceId: String, folderPath: String): Boolean = runBlocking(Dispatchers.IO) {
        cacheLookup.hasFolder(sourceId, folderPath)
    }

    suspend fun markFailed(
        jobId: String,
        sectionId: String,
        sourceId: String,
        file: MediaFile,
        existing: LibraryScanFileEntity?,
        message: String,
    ) {
        // A reused row keeps its fail count, so each failure raises it by one from the stored
        // value.
        val entity = existing ?: buildScanFile(sectionId, sourceId, file)

        // Only these fields change. tmdbId and the recognition fields keep whatever the source row
        // held.
        scanJobDao.insertFile(
            entity.copy(
                lastJobId = jobId,
                status = "FAILED",
                lastError = message,
                scrapeFailCount = entity.scrapeFailCount + 1,
                updatedAt = Date(),
            )
        )
    }

    suspend fun markScraped(
        jobId: String,
        sectionId: String,
        sourceId: String,
        file: MediaFile,
        tmdbId: String,
    ) {
        // Looked up by section, source and path, so a rescan updates the existing row instead of
        // adding one.
        val existing = scanFileDao.getFileBySectionAndPath(sectionId, sourceId, file.path)
        // The fail count is not reset on success; the row keeps the value left by earlier
        // failures.
        val entity = existing ?: buildScanFile(sectionId, sourceId, file)
        val scrapedAt = Date()

        scanJobDao.insertFile(
            entity.copy(
                lastJobId = jobId,
                status = "SCRAPED",
                tmdbId = tmdbId,
                updatedAt = Date(),
                scrapedAt = scrapedAt,
            )
        )
    }

    // Does nothing when the job row is gone. WAITING_FOR_STORAGE is the status that
    // retryExternalStorageDownloads checks before it queues the job again.
    suspend fun pauseForStorage(jobId: String, exception: StorageException) {
        val job = scanJobDao.getJob(jobId) ?: return
        scanJobDao.insertJob(
            job.copy(
                status = "WAITING_FOR_STORAGE",
                lastError = exception.message,
                updatedAt = Date(),
            )
        )
        // Reported as "paused" with the storage error's category.
        trackScanResult(job, "paused", exception)
        // Tells the storage manager that state changed, after the paused status is already stored.
        ExternalStorageManager.getInstance(appContext).notifyChanged()
    }

    /** Every section with its folder, media and latest scan counts; emits again on any change of them. */
    @Suppress("UNCHECKED_CAST")
    fun observeScanJobs(): Flow<List<LibrarySectionSummary>> {
        // A write to any of these tables makes Room run the summary loader again and emit a new
        // list.
        val tables = arrayOf("library_sections", "library_folders", "scraped_media", "scraped_episodes", "library_scan_jobs")
        return createFlow(database, false, tables, LibrarySectionRepositoryOrHomeLibraryPageStateSectionSummaryLoader(1, this)) as Flow<List<LibrarySectionSummary>>
    }

    // Runs two passes: the stored cache for every query first, then the remote search. With
    // queries ["Show 2020", "Show"] and only "Show" cached, the cached id is returned with no
    // network call, even though the first query comes earlier in the list.
    suspend fun resolveTvSearchTmdbId(parsed: ParsedFileInfo, jobId: String): String? {
        val startedAt = System.currentTimeMillis()
        val queries = parsed.buildSearchQueries()
        queries.forEach { query ->
            val key = searchCacheKey(query.name, query.year)
            val cached = scanJobDao.getTvCache(key)
            // A row with a blank tmdbId counts as a miss, so the next query's key is tried.
            if (!cached?.tmdbId.isNullOrBlank()) {
                HMLog.d(
                    "MelreLioLibraryScan",
                    "resolveTvSearchTmdbId cacheHit key=$key tmdbId=${cached?.tmdbId} took=${System.currentTimeMillis() - startedAt}ms",
                )
                return cached?.tmdbId
            }
        }

        var matchedQuery: SearchQueryCandidate? = null
        var tmdbId: String? = null
        // Stop at the first query that the remote search resolves.
        for (query in queries) {
            // Each remote search holds one folderPermits permit while it runs.
            val resolved = folderPermits.withPermit {
                tmdbApi.searchTitle("tv", query.name, query.year)?.tmdbId
            }
            if (resolved.isNullOrBlank().not()) {
                matchedQuery = query
                tmdbId = resolved
                break
            }
        }
        // When no query resolves, nothing is cached, so a later call searches remotely again.
        val candidate = matchedQuery ?: return null
        val value = tmdbId ?: return null
        val cacheKey = searchCacheKey(candidate.name, candidate.year)
        // The row is stored under the key of the query that matched, not under every query tried.
        scanJobDao.insertTvCache(
            TmdbTvCacheEntity(
                lookupKey = cacheKey,
                tmdbId = value,
                lastJobId = jobId,
                updatedAt = Date(),
            ),
        )
        HMLog.d(
            "MelreLioLibraryScan",
            "resolveTvSearchTmdbId remote match=${candidate.name} year=${candidate.year ?: ""} tmdbId=$value queries=${queries.size} took=${System.currentTimeMillis() - startedAt}ms",
        )
        return value
    }

    // One cache row per show, keyed by tmdbDetailCacheKey, holds both the detail JSON and a JSON
    // map of season number to episode list.
    suspend fun resolveTvSeasonEpisodes(
        tvId: String,
        seasonNumber: Int,
        jobId: String,
    ): List<TmdbEpisode> {
        val startedAt = System.currentTimeMillis()
        val cacheKey = tmdbDetailCacheKey(tvId)
        val cached = scanJobDao.getTvCache(cacheKey)
        // Cached seasons are stored as JSON keyed by the season number; unreadable JSON counts as no cache.
        val allSeasons = cached?.seasonEpisodesJson
            ?.takeIf { it.isNotBlank() }
            ?.let {
                // Keys that are not numbers are dropped: {"1": [...], "extras": [...]} keeps only
                // season 1.
                runCatching {
                    val parsedSeasons: Map<String, List<TmdbEpisode>>? =
                        gson.fromJson(it, object : TypeToken<Map<String, List<TmdbEpisode>>>() {}.type)
                    parsedSeasons.orEmpty()
                        .mapNotNull { (key, value) -> key.toIntOrNull()?.let { season -> season to value } }
                        .toMap()
                }.getOrDefault(emptyMap())
            }
            .orEmpty()
        val cachedSeason = allSeasons[seasonNumber]
        if (cachedSeason != null) {
            HMLog.d(
                "MelreLioLibraryScan",
                "resolveTvSeasonEpisodes cacheHit tmdbId=$tvId season=$seasonNumber took=${System.currentTimeMillis() - startedAt}ms",
            )
            return cachedSeason
        }

        // The language code in the request matches the one inside the cache key, so a row holds
        // episodes for a single language.
        val args = mapOf(
            "tv-id" to tvId,
            "season" to seasonNumber.toString(),
            "lang" to tmdbApi.getLanguageCode(),
        )
        val requestStartedAt = System.currentTimeMillis()
        // finally logs the request time even when the request throws. A non-array response becomes
        // an IOException, which processVideoFile catches and records as a failed file.
        val episodeArray: JsonArray = try {
            val body = TmdbRequestDriver.execute("tmdb-episodes", args)
            val element = TmdbResponseParser.parseJsonResponse(body)
            if (element !is JsonArray) {
                throw IOException("Invalid scraper response format")
            }
            element.asJsonArray
        } finally {
            HMLog.d(
                "MelreLioLibraryScan",
                "Catalog TMDB array method=tmdb-episodes took=${System.currentTimeMillis() - requestStartedAt}ms args=$args",
            )
        }
        // The season number comes from the argument, not from the response; episode fields are
        // read by name from each object.
        val remoteEpisodes = episodeArray.map { element ->
            val episode = element.asJsonObject
            TmdbEpisode(
                seasonNumber,
                episode.getInt("episode_number"),
                episode.getString("name"),
                episode.getString("overview"),
                episode.getString("still_path"),
                episode.getString("air_date"),
            )
        }

        // Earlier cached seasons are kept and this season is replaced by the fetched list.
        val mergedSeasons = allSeasons.toMutableMap().apply {
            put(seasonNumber, remoteEpisodes)
        }
        // Reading the row again just before writing keeps a detailJson stored by resolveTvDetail
        // since the first read, falling back to the first read's value.
        val latest = scanJobDao.getTvCache(cacheKey)
        scanJobDao.insertTvCache(
            (latest ?: TmdbTvCacheEntity(
                lookupKey = cacheKey,
            )).copy(
                tmdbId = tvId,
                detailJson = latest?.detailJson ?: cached?.detailJson,
                seasonEpisodesJson = gson.toJson(mergedSeasons),
                lastJobId = jobId,
                updatedAt = Date(),
            ),
        )
        HMLog.d(
            "MelreLioLibraryScan",
            "resolveTvSeasonEpisodes remote tmdbId=$tvId season=$seasonNumber episodes=${remoteEpisodes.size} took=${System.currentTimeMillis() - startedAt}ms",
        )
        return remoteEpisodes
    }

    // Re-queues jobs waiting for storage once one of the given sources is back and all
    // external folders of the job's section are available again.
    suspend fun retryExternalStorageDownloads(ids: Set<String>) {
        // The availability map is read once per job from statusFlow.value.
        val storageManager = ExternalStorageManager.getInstance(appContext)
        // Every job returned here has its current status checked under the section lock before it
        // is queued.
        val jobs = scanJobDao.getPendingJobs()
        for (job in jobs) {
            val folders = cacheLookup.loadFolders(job.sectionId)
            // Jobs whose section has no external storage folders are left alone.
            val external = folders.filter { it.sourceType == "external_storage" }
            if (external.isEmpty()) continue
            val affected = external.any { it.sourceId in ids }
            // A source missing from the status map counts as not available.
            val allAvailable = external.all {
                (storageManager.statusFlow.value as Map<*, *>)[it.sourceId] == AvailabilityState.AVAILABLE
            }
            if (!affected || !allAvailable) continue
            // Any failure to register a root skips only this job. Cancellation is rethrown so the
            // caller stops.
            try {
                for (folder in external) {
                    storageManager.registerRoot(folder.sourceId, folder.folderId)
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                continue
            }
            // One mutex per section, shared through sectionLocks.
            val mutex = sectionLocks.getOrPut(job.sectionId) { Mutex() }
            // Re-reading the job under the section lock keeps two callers from queuing the same
            // job twice. A job is queued only when the section has no running job.
            mutex.withLock {
                val current = scanJobDao.getJob(job.jobId)
                if (current?.status == "WAITING_FOR_STORAGE") {
                    val existing = scanJobDao.getRunningJob(job.sectionId)
                    if (existing == null) {
                        // startedAt is reset here. startLibraryScan keeps an existing startedAt,
                        // so the resumed run reports this time.
                        val newJob = job.copy(status = "QUEUED", startedAt = java.util.Date())
                        scanJobDao.insertJob(newJob)
                        // Uses the same unique work name as any other run of the section.
                        enqueueScanWorker(newJob)
                    }
                }
            }
        }
    }

    private suspend fun saveDiscoveredFiles(
        sourceId: String,
        jobId: String,
        sectionId: String,
        files: List<app.aliyun.MediaFile>
    ) {
        // Each file reuses its stored row for the section, source and path, or else gets a new
        // row from buildScanFile. The copy then sets the job, DISCOVERED status and discovery
        // time, so those fields never keep older values.
        for (file in files) {
            val existing = scanFileDao.getFileBySectionAndPath(sectionId, sourceId, file.path)
            scanJobDao.insertFile(
                (existing ?: buildScanFile(sectionId, sourceId, file)).copy(
                    lastJobId = jobId,
                    status = "DISCOVERED",
                    discoveredAt = Date(),
                    updatedAt = Date()
                )
            )
        }
    }

    /**
     * Overwrites scanMode with the priority name, and keeps an existing startedAt so a job that
     * is started again reports its first start time.
     */
    private suspend fun startLibraryScan(job: LibraryScanJobEntity, priority: ScanPriority) {
        // The priority name is sent as the entry point.
        AnalyticsTracker.track(
            AnalyticsEvent.LIBRARY_SCAN_STARTED,
            properties = scanProperties(
                job = job,
                entryPoint = priority.name
            ),
            metrics = emptyMap()
        )
        // Written before any folder is read, so scanState lists the section as soon as the run
        // begins.
        scanJobDao.insertJob(
            job.copy(
                status = "RUNNING",
                scanMode = priority.name,
                startedAt = job.startedAt ?: Date(),
                updatedAt = Date()
            )
        )
    }

    // The status is COMPLETED even when lastError is set; only the analytics status tells success
    // from error.
    private suspend fun finishLibraryScan(job: LibraryScanJobEntity) {
        val completedAt = Date()
        scanJobDao.insertJob(
            job.copy(
                status = "COMPLETED",
                finishedAt = completedAt,
                updatedAt = Date()
            )
        )
        // Uses the job passed in, so lastError and the counters are those the caller read.
        trackScanResult(
            job = job,
            status = if (job.lastError == null) "success" else "error",
            null
        )
    }

    // Clears any error left by an earlier attempt at the same folder.
    private suspend fun markTaskCompleted(task: LibraryScanFolderEntity) {
        scanJobDao.insertFolder(
            task.copy(
                status = "COMPLETED",
                lastError = null,
                updatedAt = Date(),
                completedAt = Date()
            )
        )
    }

    // completedAt is left as it was.
    private suspend fun markTaskFailed(task: LibraryScanFolderEntity, error: String) {
        scanJobDao.insertFolder(
            task.copy(
                status = "FAILED",
                lastError = error,
                updatedAt = Date()
            )
        )
    }

    // Handles two layouts. When the listed folder is BDMV itself, streamChildIndex points straight
    // at the stream folder among allFiles. Otherwise bdmvChildIndex points at the BDMV folder,
    // which is listed to find the stream folder. Then the main stream file is chosen among the
    // stream folder's children. Any missing index gives null, and runJob then treats the folder as
    // an ordinary one.
    private suspend fun selectBluRayMainFile(
        allFiles: List<app.aliyun.MediaFile>,
        inspectResult: BluRayInspectResult
    ): app.aliyun.MediaFile? {
        val streamFolder = when {
            inspectResult.currentFolderIsBdmv -> {
                val streamIndex = inspectResult.streamChildIndex
                allFiles.getOrNull(streamIndex ?: return null)
            }
            else -> {
                val bdmvIndex = inspectResult.bdmvChildIndex ?: return null
                val bdmvFolder = allFiles.getOrNull(bdmvIndex) ?: return null
                // Lists the BDMV folder through its source, so this step can take a remote round
                // trip.
                val bdmvChildren = bdmvFolder.listChildren()
                val streamIndex = MelreLioRecognizer.findBluRayStreamFolderIndex(
                    bdmvChildren.map { BluRayFileEntry(it.path, it.name, it.absolutePath, it.isFolder, it.size) }
                )
                bdmvChildren.getOrNull(streamIndex ?: return null)
            }
        } ?: return null
        // Listing the stream folder is a second source call.
        val streamChildren = streamFolder.listChildren()
        val mainStreamIndex = MelreLioRecognizer.selectBluRayMainStreamIndex(
            streamChildren.map { BluRayFileEntry(it.path, it.name, it.absolutePath, it.isFolder, it.size) }
        )
        return streamChildren.getOrNull(mainStreamIndex ?: return null)
    }

    // Rebuilds a browsable folder item from the stored folder row, by source type, so runJob can
    // list it again without browsing from the source root. Unknown types fall back to
    // PlaybackFileFactory.
    fun createFileItem(playerSource: PlayerSource, folder: LibraryFolderEntity): app.aliyun.MediaFile? {
        return when (playerSource.type) {
            "webdav" -> {
                // href is empty and timestamps are null. The item is marked as a directory and
                // located by filePath.
                WebdavFileWrapper(
                    fileName = folder.folderName,
                    filePath = folder.folderPath,
                    href = "",
                    createdAt = null,
                    modifiedAt = null,
                    fileSize = null,
                    isDirectory = true,
                    contentType = null,
                    playerSource = playerSource
                )
            }
            "aliyun" -> {
                // Aliyun folders are stored as "driveId+fileId" in folderId
                val parts = folder.folderId.split("+", limit = 2)
                // Split with limit 2: "d1+f9" gives drive "d1" and file "f9", "d1+f9+x" gives file
                // "f9+x", and "d1" alone gives null.
                if (parts.size != 2) return null
                val (driveId, fileId) = parts
                val aliyunFile = AliyunFileItem(driveId, fileId, folder.folderName)
                    .copy(absolutePath = folder.folderPath)
                AliyunFileWrapper(aliyunFile, playerSource)
            }
            "smb" -> {
                // SMB folders: use folderPath for subpath/share, folderName for display
                val pathParts = folder.folderPath.split("/", limit = 2)
                val shareName = pathParts.firstOrNull() ?: ""
                val displayName = folder.folderName
                // "Movies" alone is a share root. "Movies/4K/new" becomes share "Movies" with
                // subpath "/4K/new".
                if (pathParts.size == 1) {
                    SmbFileWrapper(
                        name = displayName,
                        path = shareName,
                        createAt = null,
                        size = null,
                        isDirectory = true,
                        isShareRoot = true,
                        shareName = shareName,
                        playerSource = playerSource
                    )
                } else {
                    val subpath = "/${pathParts[1]}"
                    SmbFileWrapper(
                        name = displayName,
                        path = subpath,
                        createAt = null,
                        size = null,
                        isDirectory = true,
                        isShareRoot = false,
                        shareName = shareName,
                        playerSource = playerSource
                    )
                }
            }
            "115" -> {
                // Only the id, name, source id and path come from the folder; every other field is
                // a fixed literal.
                val yun115File = Yun115File(
                    fid = folder.folderId,
                    aid = "1",
                    pid = "0",
                    fc = "0",
                    fn = folder.folderName,
                    fco = null,
                    ism = "0",
                    isp = 0,
                    pc = "",
                    upt = "",
                    uet = "",
                    uppt = "",
                    isv = 0,
                    s = null,
                    playerSourceId = playerSource.id,
                    absolutePath = folder.folderPath
                )
                Yun115FileWrapper(yun115File, playerSource)
            }
            "baidu" -> {
                // The path and name come from the folder; fsId and the remaining positional values
                // are fixed literals.
                val baiduFile = BaiduYunFile(
                    fsId = 0L,
                    path = folder.folderPath,
                    serverFilename = folder.folderName,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    1,
                    0,
                    null,
                    null,
                    null,
                    null,
                    playerSource.id
                )
                BaiduFileWrapper(baiduFile, playerSource)
            }
            "evvanor" -> {
                // The file id, name, source id and path come from the folder.
                val evvanorFile = EvvanorFile(
                    resType = 2,
                    fileId = folder.folderId,
                    fileName = folder.folderName,
                    playerSourceId = playerSource.id,
                    absolutePath = folder.folderPath
                )
                EvvanorFileWrapper(evvanorFile, playerSource)
            }
            "external_storage" -> {
                // The folder id is used as the document id.
                ExternalStorageFile(
                    documentId = folder.folderId,
                    name = folder.folderName,
                    size = null,
                    modifiedAt = null,
                    directory = true,
                    source = playerSource
                )
            }
            else -> PlaybackFileFactory.createFromSource(playerSource, appContext)
        }
    }

    // The folder's root item, built from its player source; null when the source is gone.
    suspend fun restoreFolder(folder: LibraryFolderEntity): MediaFile? =
        database.playerSourceDao().getById(folder.sourceId)?.let { createFileItem(it, folder) }

    /**
     * Runs one scan job: every pending folder of the job is listed through its source's file
     * wrapper, sub-folders are queued on the job, videos are recognized and matched on TMDB, and
     * the scraped media and episodes are stored in the library. Throws IllegalArgumentException
     * when the job or its section is gone; storage failures pass through as StorageException.
     */
    suspend fun runJob(jobId: String, priority: ScanPriority) {
        // Throws before any state is written when the job or its section row is missing.
        val job = scanJobDao.getJob(jobId) ?: throw IllegalArgumentException("扫描任务不存在")
        val section = cacheLookup.loadSection(job.sectionId) ?: throw IllegalArgumentException("资料库不存在")
        // Disabled folders get no scan records, and they are also skipped when runJob looks for
        // the library folder above a record.
        val folders = cacheLookup.loadFolders(section.id).filter { it.enabled }
        // Marks the job RUNNING and sends the start event before any listing happens.
        startLibraryScan(job, priority)
        // A progress of -1 marks the total as unknown.
        _scanState.value = ScanState(isScanning = true, sourceName = section.name, jobId = jobId, statusText = "連接遠端來源...", progress = -1f)
        // Folders already known to the job are not added again, so a resumed job keeps its queued
        // children.
        insertFolderRecords(jobId, folders)
        // Folders left RUNNING or FAILED by an interrupted run go back to PENDING.
        scanJobDao.markFolderAccessed(jobId)
        // Any section type other than TV is scanned as movies.
        val mediaType = if (section.mediaType == MediaType.TV.wireValue) MediaType2.TV else MediaType2.MOVIE
        // Library preferences: FILENAME_ONLY matches files by their names alone, without the NFO files beside them.
        val filenameOnly = appContext.getSharedPreferences("library_preferences", Context.MODE_PRIVATE)
            .getString("scraper_mode", null) == app.analytics.ScraperMode.FILENAME_ONLY.name
        // These maps live for one run and are shared by every file in it, so a show's detail and
        // seasons are fetched at most once per run.
        val movieCache = ConcurrentHashMap<String, TmdbMovieDetail>()
        val tvCache = ConcurrentHashMap<String, TmdbTvDetail>()
        val seasonCache = ConcurrentHashMap<String, ConcurrentHashMap<Int, List<TmdbEpisode>>>()
        // Folders listed during this run, by the key their scan record holds.
        val listed = HashMap<String, MediaFile>()
        // Counts files handed to matching in this run; it feeds currentCount.
        var scannedFiles = 0
        // When this run began (every match it stores is stamped after it), and whether it reads every folder (none was done before it resumed).
        val runStart = Date(); var wholeRun = database.scanFolderDao().getFoldersByJob(jobId).none { it.status == "COMPLETED" }
        while (true) {
            // The records are re-read on each pass, so children queued while the last folder was
            // listed are picked up. The loop ends when no record is PENDING.
            val task = database.scanFolderDao().getFoldersByJob(jobId).firstOrNull { it.status == "PENDING" } ?: break
            val running = markFolderRunning(jobId, task.folderId) ?: break
            // The library folder the record descends from: the record's own folder, or the
            // deepest library folder of the same source whose path holds it.
            val root = folders.firstOrNull { it.sourceId == task.sourceId && it.folderId == task.folderId }
                ?: folders.filter { it.sourceId == task.sourceId && task.folderPath.startsWith(it.folderPath) }
                    .maxByOrNull { it.folderPath.length }
            try {
                // A folder listed earlier in this run is used as is; otherwise it is rebuilt from
                // its library folder.
                val dir = listed[task.folderId]
                    ?: root?.let { restoreFolder(it.copy(folderId = task.folderId, folderPath = task.folderPath)) }
                    ?: throw IllegalStateException("无法打开文件夹")
                updateJobProgress(jobId, currentFolderName = dir.name)
                _scanState.value = _scanState.value.copy(sourcePath = task.folderPath, currentFile = dir.name, statusText = "讀取/下載檔案樣本中...")
                // Lists the folder through its source; storage errors from here end the run.
                val children = dir.listChildren()
                // A Blu-ray folder (BDMV) is one video, its main stream, recognized by the folder's name.
                val bluRay = MediaRecognizer.inspectFolder(task.folderId, dir.name, task.folderPath, children)
                // When a main stream is found, subfolders are not queued, so the BDMV tree is not
                // walked, and only that stream is processed.
                val mainStream = if (bluRay.isBlurayStructure) selectBluRayMainFile(children, bluRay) else null
                val subFolders = children.filter { it.isFolder && mainStream == null }
                subFolders.forEach { listed[itemKey(it)] = it }
                enqueueChildFolders(jobId, running, ArrayList(subFolders))
                val videos = mainStream?.let { listOf(it) } ?: children.filter { !it.isFolder && it.isVideo }
                // A blank path2 is replaced by a key built from the stream's name.
                val bluRayKeys = if (mainStream == null) HashSet() else hashSetOf(mainStream.path2.ifBlank { "0:${mainStream.name}" })
                // Each Blu-ray key maps to the folder path without trailing slashes:
                // "/movies/Film/" becomes "/movies/Film". The map goes to recognizeBatch.
                val pathOverrides = HashMap<String, String?>(bluRayKeys.associateWith { task.folderPath.trimEnd('/') })
                // Files are stored as DISCOVERED before recognition, so they are counted even when
                // no library folder is found above them.
                saveDiscoveredFiles(task.sourceId, jobId, section.id, videos)
                updateJobProgress(jobId, discoveredDelta = videos.size)
                // Without a library folder above the record, files stay DISCOVERED and are neither
                // recognized nor scraped.
                if (videos.isNotEmpty() && root != null) {
                    // NFO files beside the videos are read through downloadBytes, capped at
                    // NFO_MAX_BYTES.
                    val nfo = if (filenameOnly) emptyMap() else MediaRecognizer.matchNfoFiles(videos, children, mediaType) { downloadBytes(it, NFO_MAX_BYTES) }
                    val parsed = MediaRecognizer.recognizeBatch(videos, mediaType, nfo, pathOverrides, bluRayKeys)
                    _scanState.value = _scanState.value.copy(totalFiles = _scanState.value.totalFiles + videos.size, statusText = "匹配 TMDB...")
                    // coroutineScope waits for every file's work to finish before the results are
                    // used.
                    val outputs = coroutineScope {
                        ScanAllSectionsLambda(videos, parsed, this@LibraryScanRepository, jobId, section, root, movieCache, tvCache, seasonCache).invoke(this)
                    }.filterIsInstance<FileScrapeOutput>()
                    // Several episodes of one show give the same media id, so only one media row
                    // per id is stored.
                    val medias = outputs.mapNotNull { it.media }.distinctBy { it.id }
                    val episodes = outputs.mapNotNull { it.episode }
                    // A file matched before but left unmatched now keeps its earlier rows, so the run then skips the purge.
                    if (videos.zip(outputs).any { (file, output) -> output.media == null &&
                        (cacheLookup.mediaDao.findMediaByFile(root.sourceId, file.path, file.absolutePath) != null ||
                            cacheLookup.episodeDao.findEpisodeByFile(root.sourceId, file.path, file.absolutePath) != null) }) wholeRun = false
                    // Each folder's results are stored as soon as that folder finishes.
                    cacheLookup.insertLibrary(medias, episodes)
                    scannedFiles += videos.size
                    // recognized counts files the parser read, scraped counts files that got
                    // media, and the media and episode counts are those stored for this folder.
                    updateJobProgress(
                        jobId,
                        recognizedDelta = parsed.count { it != null },
                        scrapedDelta = outputs.count { it.media != null },
                        mediaDelta = medias.size,
                        episodeDelta = episodes.size,
                    )
                    _scanState.value = _scanState.value.copy(
                        currentCount = scannedFiles,
                        tmdbFailedCount = _scanState.value.tmdbFailedCount + outputs.count { it.media == null },
                    )
                }
                // Reached only when every step for the folder succeeded.
                markTaskCompleted(running)
            } catch (e: Exception) {
                // Cancellation and storage loss end the run; the worker pauses or stops the job.
                if (e is CancellationException || e is StorageException) throw e
                HMLog.e(TAG, "runJob folder failed jobId=$jobId folder=${task.folderPath}", e)
                markTaskFailed(running, e.message ?: e::class.java.simpleName)
                wholeRun = false
            }
        }
        // Each folder's matches are stored as it finishes; a whole run then drops the section's rows it did not store and stamps the folders.
        if (wholeRun) cacheLookup.run {
            mediaDao.executeStaleMediaPurge(section.id, runStart.time); episodeDao.executeStaleEpisodePurge(section.id, runStart.time)
            folderDao.updateFolderScanTimestamp(Date(), section.id)
        }
        // The job is read again to get counters added by updateJobProgress during the run.
        val finished = scanJobDao.getJob(jobId) ?: job
        // The stored row is marked COMPLETED even when some folders failed.
        finishLibraryScan(finished)
        // The summary reads scraped media over discovered files, for example "12/40".
        _scanState.value = ScanState(
            lastCompletedJobId = jobId,
            lastCompletedSummary = "${finished.scrapedMedias}/${finished.discoveredFiles}",
            lastCompletedSourcePath = section.name,
            lastCompletedAt = nowMs(),
        )
    }

    /**
     * Ends a job that cannot run (its section or record is gone) without a retry.
     */
    suspend fun markInterrupted(jobId: String, error: Exception) {
        // When the job row is gone, only the in-memory state is updated.
        val job = scanJobDao.getJob(jobId)
        if (job != null) {
            scanJobDao.insertJob(
                job.copy(
                    status = "FAILED",
                    lastError = error.message ?: error::class.java.simpleName,
                    updatedAt = Date(),
                    finishedAt = Date(),
                )
            )
            // Reported as "failure" with the error's category.
            trackScanResult(job, "failure", error)
        }
        // Replaces the whole state, so isScanning goes back to false.
        _scanState.value = ScanState(errorMessage = error.message, jobId = jobId)
    }

    /**
     * Stores the failure on the job; true while the job is still under its retry limit.
     */
    suspend fun recordFailure(jobId: String, error: Exception): Boolean {
        // The state is replaced before the failure is stored.
        _scanState.value = ScanState(errorMessage = error.message, jobId = jobId)
        return FailureRecordLambda(this, jobId, error).run()
    }

    internal suspend fun processVideoFile(
        jobId: String,
        section: LibrarySectionEntity,
        folder: LibraryFolderEntity,
        file: MediaFile,
        parsed: ParsedFileInfo?,
        movieCache: ConcurrentHashMap<String, TmdbMovieDetail>,
        tvCache: ConcurrentHashMap<String, TmdbTvDetail>,
        seasonCache: ConcurrentHashMap<String, ConcurrentHashMap<Int, List<TmdbEpisode>>>
    ): FileScrapeOutput {
        // Processes one file: records its recognition, marks it SCRAPING, resolves movie or TV
        // details and returns the rows to store. Every failure is caught and turned into a FAILED
        // file row and an empty output.
        val startedAt = System.currentTimeMillis()
        val existing = scanFileDao.getFileBySectionAndPath(section.id, folder.sourceId, file.path)
        HMLog.d(TAG, "processVideoFile start jobId=$jobId sectionId=${section.id} file=${file.absolutePath}")
        // A file the parser could not read, or whose type differs from the section's, fails here:
        // a movie found in a TV section is marked failed.
        if (parsed == null || parsed.mediaType.wireValue != section.mediaType) {
            markFailed(jobId = jobId, sectionId = section.id, sourceId = folder.sourceId, file = file, existing = existing, message = "无法识别文件名")
            HMLog.w(TAG, "processVideoFile parseFailed jobId=$jobId file=${file.absolutePath} took=${System.currentTimeMillis() - startedAt}ms")
            return FileScrapeOutput()
        }
        val year = parsed.year
        // Zero stands in for a missing season or episode only in the stored row; the TV branch
        // below still requires both.
        val season = parsed.seasonNumber ?: 0
        val episode = parsed.episodeNumber ?: 0
        val tmdbId = parsed.tmdbId.orEmpty()
        HMLog.d(
            TAG,
            "processVideoFile parsed jobId=$jobId file=${file.name} title=${parsed.title} year=${year.orEmpty()} mediaType=${parsed.mediaType.wireValue} season=$season episode=$episode tmdbId=$tmdbId"
        )
        // The method is TMDB_ID when the parser supplied an id, and PARSER otherwise.
        val parsedFile = (existing ?: buildScanFile(section.id, folder.sourceId, file)).copy(
            lastJobId = jobId,
            status = "RECOGNIZED",
            recognizedName = parsed.title,
            recognizedYear = year,
            seasonNum = season,
            episodeNum = episode,
            recognitionMethod = if (tmdbId.isBlank()) "PARSER" else "TMDB_ID",
            lastError = null,
            recognizedAt = Date(),
            updatedAt = Date()
        )
        scanFileDao.upsert(parsedFile)
        // With no deltas this only refreshes the job's updatedAt.
        updateJobProgress(jobId)

        // Re-read the row so the SCRAPING state is written on top of the latest stored values
        val current = scanFileDao.getFileBySectionAndPath(section.id, folder.sourceId, file.path)
        scanFileDao.upsert(
            (current ?: buildScanFile(section.id, folder.sourceId, file)).copy(
                lastJobId = jobId,
                status = "SCRAPING",
                updatedAt = Date()
            )
        )

        return try {
            when (parsed.mediaType) {
                MediaType.MOVIE -> {
                    val movieStartedAt = System.currentTimeMillis()
                    // A failed lookup throws, so the catch below records the file as failed.
                    val movieDetail = resolveMovie(parsed, movieCache) ?: throw IllegalStateException("TMDB 未命中")
                    HMLog.d(TAG, "processVideoFile movieResolved jobId=$jobId file=${file.name} tmdbId=${movieDetail.tmdbId} took=${System.currentTimeMillis() - movieStartedAt}ms")
                    // The id joins section, "movie" and the TMDB id, so copies of one movie in a
                    // section share a single media row.
                    val media = ScrapedMediaEntity(
                        "${section.id}:movie:${movieDetail.tmdbId}",
                        section.id,
                        folder.sourceId,
                        folder.sourceType,
                        folder.folderPath,
                        movieDetail.tmdbId,
                        "movie",
                        movieDetail.title ?: parsed.title,
                        movieDetail.originalTitle,
                        movieDetail.overview,
                        movieDetail.posterPath,
                        movieDetail.backdropPath,
                        movieDetail.releaseDate,
                        movieDetail.releaseDate?.take(4)?.toIntOrNull(),
                        movieDetail.voteAverage,
                        gson.toJson(movieDetail.genres),
                        gson.toJson(movieDetail.actors),
                        file.path,
                        file.absolutePath,
                        file.name,
                        createdAt = Date(),
                        updatedAt = Date()
                    )
                    markScraped(jobId, section.id, folder.sourceId, file, movieDetail.tmdbId)
                    updateJobProgress(jobId)
                    HMLog.d(TAG, "processVideoFile done jobId=$jobId file=${file.absolutePath} took=${System.currentTimeMillis() - startedAt}ms")
                    FileScrapeOutput(media)
                }
                MediaType.TV -> {
                    // A TV file without a season or episode number fails before any TMDB call.
                    val seasonNumber = parsed.seasonNumber ?: throw IllegalStateException("缺少季信息")
                    val episodeNumber = parsed.episodeNumber ?: throw IllegalStateException("缺少集信息")
                    val tvStartedAt = System.currentTimeMillis()
                    // The job id is passed as the source key, so cache rows written along the way
                    // record this job.
                    val resolved = resolveTvDetailWithSeasons(parsed, jobId, tvCache, seasonCache) ?: throw IllegalStateException("TMDB 未命中")
                    HMLog.d(TAG, "processVideoFile tvResolved jobId=$jobId file=${file.name} tmdbId=${resolved.first.tmdbId} took=${System.currentTimeMillis() - tvStartedAt}ms")
                    val tvDetail = resolved.first
                    // The episode is looked up in the season lists fetched for this show; a
                    // missing season or episode fails the file.
                    val episodeDetail = resolved.second[seasonNumber]
                        ?.firstOrNull { it.episodeNumber == episodeNumber }
                        ?: throw IllegalStateException("TMDB 剧集未命中")
                    val mediaId = "${section.id}:tv:${tvDetail.tmdbId}"
                    val media = ScrapedMediaEntity(
                        mediaId,
                        section.id,
                        folder.sourceId,
                        folder.sourceType,
                        folder.folderPath,
                        tvDetail.tmdbId,
                        "tv",
                        tvDetail.title ?: parsed.title,
                        tvDetail.originalTitle,
                        tvDetail.overview,
                        tvDetail.posterPath,
                        tvDetail.backdropPath,
                        tvDetail.releaseDate,
                        tvDetail.releaseDate?.take(4)?.toIntOrNull(),
                        tvDetail.voteAverage,
                        gson.toJson(tvDetail.genres),
                        gson.toJson(tvDetail.actors),
                        seasonCount = tvDetail.seasons.size,
                        episodeCount = resolved.second.values.sumOf { it.size },
                        createdAt = Date(),
                        updatedAt = Date()
                    )
                    // Episode ids extend the media id, for example "s1:tv:1399:S1:E3". A missing
                    // title becomes "S1E3".
                    val episodeEntity = ScrapedEpisodeEntity(
                        "$mediaId:S$seasonNumber:E$episodeNumber",
                        section.id,
                        mediaId,
                        folder.sourceId,
                        folder.sourceType,
                        folder.folderPath,
                        tvDetail.tmdbId,
                        seasonNumber,
                        episodeNumber,
                        episodeDetail.title ?: "S${seasonNumber}E$episodeNumber",
                        episodeDetail.overview,
                        episodeDetail.stillPath,
                        episodeDetail.airDate,
                        file.path,
                        file.absolutePath,
                        file.name,
                        Date()
                    )
                    markScraped(jobId, section.id, folder.sourceId, file, tvDetail.tmdbId)
                    updateJobProgress(jobId)
                    HMLog.d(TAG, "processVideoFile done jobId=$jobId file=${file.absolutePath} took=${System.currentTimeMillis() - startedAt}ms")
                    FileScrapeOutput(media, episodeEntity)
                }
            }
        } catch (e: Exception) {
            // The failure is built from the row read at the start of the call.
            markFailed(jobId = jobId, sectionId = section.id, sourceId = folder.sourceId, file = file, existing = existing, message = e.message ?: "刮削失败")
            HMLog.e(TAG, "Failed scraping ${file.absolutePath}", e)
            FileScrapeOutput()
        }
    }

    suspend fun resolveMovie(
        tmdbId: ParsedFileInfo,
        cache: ConcurrentHashMap<String, TmdbMovieDetail>,
    ): TmdbMovieDetail? {
        val queryStartedAt = System.currentTimeMillis()
        val existingId = tmdbId.tmdbId
        // An id supplied by the parser is used without any search.
        val movieId = if (existingId != null) {
            existingId
        } else {
            val candidates = tmdbId.buildSearchQueries()
            findFirstResult(
                queries = candidates,
            ) { q -> tmdbApi.searchTitle("movie", q.name, q.year)?.tmdbId }
                ?: return null
        }
        // The per-run map is keyed by the TMDB id, so different search queries that find one movie
        // share one detail.
        val cached = cache[movieId]
        if (cached != null) {
            HMLog.d(
                "SampleAppLibraryScan",
                "resolveMovie cacheHit tmdbId=$movieId took=${System.currentTimeMillis() - queryStartedAt}ms",
            )
            return cached
        }

        // Details are requested in the current language.
        val resp = tmdbApi.requestObject(
            method = "tmdb-movie-detail",
            args = mapOf("movie-id" to movieId, "lang" to tmdbApi.getLanguageCode()),
        )
        // Validation looks for the "title" field before any field is read.
        TmdbResponseParser.validateDetail(resp, movieId, "title")

        val detail = TmdbMovieDetail(
            tmdbId = movieId,
            title = resp.getString("title"),
            originalTitle = resp.getString("original_title"),
            overview = resp.getString("overview"),
            posterPath = resp.getString("poster_path"),
            backdropPath = resp.getString("backdrop_path"),
            releaseDate = resp.getString("release_date"),
            voteAverage = TmdbClient.parseRating(resp),
            genres = TmdbClient.parseGenres(resp),
            actors = TmdbClient.parseActors(resp, movieId),
        )
        // Only the per-run map is filled; movie details are not written to the database cache.
        cache[movieId] = detail
        HMLog.d(
            "SampleAppLibraryScan",
            "resolveMovie remote tmdbId=$movieId took=${System.currentTimeMillis() - queryStartedAt}ms",
        )
        return detail
    }

    /** Runs [search] for each query, one permit at a time, and returns the first non-blank result. */
    suspend fun findFirstResult(
        queries: List<SearchQueryCandidate>,
        search: suspend (SearchQueryCandidate) -> String?,
    ): String? {
        for (query in queries) {
            // The permit is taken per query, so a long list of queries never holds more than one
            // permit at a time.
            folderPermits.acquire()
            val result = try {
                search(query)
            } finally {
                // Releasing in finally returns the permit even when the search throws.
                folderPermits.release()
            }
            // A blank result counts as a miss and the next query is tried.
            if (!result.isNullOrBlank()) return result
        }
        return null
    }

    suspend fun loadItems(items: Collection<*>) = withContext(Dispatchers.IO) {
        // Items that are not ScrapedMediaEntity are dropped.
        toHomeMedia(items.filterIsInstance<ScrapedMediaEntity>())
    }

    suspend fun findEntry(name: String, parent: String) = withContext(Dispatchers.IO) {
        // Runs the folder lookup on the IO dispatcher.
        cacheLookup.hasFolder(parent, name)
    }

    /** Download at most [maxBytes] from [file] if server reports size within limit. */
    suspend fun downloadBytes(file: MediaFile, maxBytes: Int): ByteArray? {
        val reportedSize = file.size
        // An unknown size (null) does not stop the download; the byte limit then applies while
        // reading.
        if (reportedSize != null && reportedSize > maxBytes) return null

        return try {
            when (file) {
                is ExternalStorageFile -> {
                    val uriStr = file.getDownloadUrl() ?: return null
                    val uri = Uri.parse(uriStr)
                    // Content URIs are read through the ContentResolver, and a null stream gives
                    // null.
                    appContext.contentResolver.openInputStream(uri)?.use { stream ->
                        readBounded(stream, maxBytes)
                    }
                }
                else -> {
                    // Takes the first http or https request among the file's playback URLs and
                    // sends its headers along.
                    @Suppress("UNCHECKED_CAST")
                    val previewUrl = ((file as? PlaybackSource)?.fetchUrls() as? Map<*, List<PlaybackRequest>>)
                        ?.values
                        ?.flatten()
                        ?.firstOrNull { it.url.startsWith("http://") || it.url.startsWith("https://") }
                    // The plain download URL is used only when no playback URL fits and it is
                    // itself http or https.
                    val url = previewUrl?.url ?: file.getDownloadUrl()?.takeIf {
                        it.startsWith("http://") || it.startsWith("https://")
                    } ?: return null
                    val request = Request.Builder()
                        .url(url)
                        .get()
                        .apply { previewUrl?.headers?.forEach { (k, v) -> header(k, v) } }
                        .build()
                    httpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) return null
                        val body = response.body ?: return null
                        // An unknown length is reported as -1 and passes this check, so
                        // readBounded still enforces the limit.
                        if (body.contentLength() > maxBytes) return null
                        body.byteStream().use { stream -> readBounded(stream, maxBytes) }
                    }
                }
            }
        } catch (e: Throwable) {
            null
        }
    }

    // combine emits once all three sources have a value and again whenever any of them changes.
    // Both queries watch the video_play_progress table.
    fun observeScanState(): Flow<ObserveScanState> =
        combine(
            createFlow(database, false, arrayOf("video_play_progress"), RecentPlayProgressQuery(database.videoProgressDao(), Date(0))) as Flow<List<VideoPlayProgress>>,
            createFlow(database, false, arrayOf("video_play_progress"), CountRowsQuery("SELECT COUNT(*) FROM video_play_progress")) as Flow<Int>,
            _scanState,
        ) { items, total, state ->
            ObserveScanState(
                items = items,
                total = total,
                scanning = state.isScanning,
            )
        }

    /**
      * Resolves the TV detail for [parsed] and fetches the seasons it needs, reusing the
      * given per-scan caches. Returns null when no TMDb id can be found.
      */
    suspend fun resolveTvDetailWithSeasons(
        parsed: ParsedFileInfo,
        sourceKey: String,
        detailCache: ConcurrentHashMap<String, TmdbTvDetail>,
        seasonCache: ConcurrentHashMap<String, ConcurrentHashMap<Int, List<TmdbEpisode>>>,
    ): Pair<TmdbTvDetail, ConcurrentHashMap<Int, List<TmdbEpisode>>>? {
        // The parser's id comes first; otherwise the search runs with the source key as the job id
        // for caching.
        val tmdbId = parsed.tmdbId ?: resolveTvSearchTmdbId(parsed, sourceKey) ?: return null
        val detail =
            detailCache[tmdbId] ?: resolveTvDetail(tmdbId, sourceKey).also { detailCache[tmdbId] = it }
        // One season map per show is shared by every file of that show in the run.
        val seasons = seasonCache.getOrPut(tmdbId) { ConcurrentHashMap() }
        // The recognizer decides which seasons to fetch from the show's season list and the file's
        // season.
        val seasonsToFetch =
            MelreLioRecognizer.planTvSeasonsToFetch(
                detail.seasons.map { it.seasonNumber },
                listOfNotNull(parsed.seasonNumber),
            )
        for (seasonNumber in seasonsToFetch) {
            // Only seasons not yet in the map are fetched.
            if (seasons[seasonNumber] == null) {
                seasons[seasonNumber] = resolveTvSeasonEpisodes(tmdbId, seasonNumber, sourceKey)
            }
        }
        return detail to seasons
    }

    /**
      * Loads the TV detail from the local cache, or from TMDb when the cache has none,
      * and stores the remote result in the cache.
      */
    suspend fun resolveTvDetail(tmdbId: String, sourceKey: String): TmdbTvDetail {
        // Checks the stored detail JSON first; only a miss calls TMDB, and the result is written
        // back to the same row.
        val startedAt = System.currentTimeMillis()
        val cacheKey = tmdbDetailCacheKey(tmdbId)
        val cached = scanJobDao.getTvCache(cacheKey)
        val cachedJson = cached?.detailJson
        if (!cachedJson.isNullOrBlank()) {
            HMLog.d(
                "MelreLioLibraryScan",
                "resolveTvDetail cacheHit tmdbId=$tmdbId took=${System.currentTimeMillis() - startedAt}ms",
            )
            // The stored text is the Gson form of TmdbTvDetail written below, so it reads back
            // into the same type.
            return gson.fromJson(cached?.detailJson, TmdbTvDetail::class.java)
        }
        val detailJson: JsonObject =
            tmdbApi.requestObject(
                "tmdb-tv-detail",
                mapOf("tv-id" to tmdbId, "lang" to tmdbApi.getLanguageCode()),
            )
        // Validation looks for the "name" field, which TV details carry in place of "title".
        TmdbResponseParser.validateDetail(detailJson, tmdbId, "name")
        // Seasons with a negative season number are skipped.
        val seasons =
            detailJson.getAsJsonArray("seasons")?.mapNotNull { element ->
                val season = element.asJsonObject.takeIf { it.getInt("season_number") >= 0 }
                season?.let {
                    TmdbSeason(
                        it.getInt("season_number"),
                        it.getString("name"),
                        it.getString("poster_path"),
                        it.getString("overview"),
                    )
                }
            } ?: emptyList()
        val detail =
            TmdbTvDetail(
                tmdbId,
                detailJson.getString("name"),
                detailJson.getString("original_name"),
                detailJson.getString("overview"),
                detailJson.getString("poster_path"),
                detailJson.getString("backdrop_path"),
                detailJson.getString("first_air_date"),
                TmdbClient.parseRating(detailJson),
                TmdbClient.parseGenres(detailJson),
                TmdbClient.parseActors(detailJson, tmdbId),
                seasons,
            )
        val detailJsonText = gson.toJson(detail)
        // Reading the row again keeps seasonEpisodesJson stored by resolveTvSeasonEpisodes since
        // the first read.
        val existing = scanJobDao.getTvCache(cacheKey)
        scanJobDao.insertTvCache(
            (existing ?: TmdbTvCacheEntity(cacheKey)).copy(
                tmdbId = tmdbId,
                detailJson = detailJsonText,
                lastJobId = sourceKey,
                updatedAt = Date(),
            ),
        )
        HMLog.d(
            "MelreLioLibraryScan",
            "resolveTvDetail remote tmdbId=$tmdbId took=${System.currentTimeMillis() - startedAt}ms",
        )
        return detail
    }

    private fun cacheModeLabel(): String {
        return "memory-only"
    }

    // The only reader of nowProvider.
    private fun nowMs(): Long = nowProvider()

    private fun now(): Date = Date(nowMs())

    // Only stores the row; enqueueScanWorker queues the work separately. A random UUID makes every
    // call a new job.
    suspend fun createScanJob(
        section: LibrarySectionEntity,
        priority: ScanPriority,
        trigger: ScanTrigger
    ): LibraryScanJobEntity {
        val now = Date()
        val job = LibraryScanJobEntity(
            jobId = UUID.randomUUID().toString(),
            sectionId = section.id,
            sectionName = section.name,
            mediaType = section.mediaType,
            status = "QUEUED",
            triggerSource = trigger.name,
            scanMode = priority.name,
            forceFullScan = false,
            retryCount = 0,
            retryLimit = if (trigger == ScanTrigger.AUTOMATIC) 10 else 3,
            discoveredFiles = 0,
            recognizedFiles = 0,
            scrapedFileCount = 0,
            scrapedMedias = 0,
            scrapedEpisodes = 0,
            currentFolderName = null,
            lastError = null,
            startFolderId = null,
            startFolderPath = null,
            startFolderSourceType = null,
            startFolderSourceId = null,
            createdAt = now,
            updatedAt = now,
            startedAt = null,
            finishedAt = null
        )
        scanJobDao.insertJob(job)
        return job
    }

    // Adds deltas to the stored counters. With 10 discovered files and discoveredDelta 4 the row
    // holds 14. A null currentFolderName keeps the previous one, and a missing job is ignored.
    suspend fun updateJobProgress(
        jobId: String,
        currentFolderName: String? = null,
        discoveredDelta: Int = 0,
        recognizedDelta: Int = 0,
        scrapedDelta: Int = 0,
        mediaDelta: Int = 0,
        episodeDelta: Int = 0
    ) {
        // The per-job mutex keeps concurrent files from reading the same row and losing each
        // other's deltas.
        progressMutexes.getOrPut(jobId) { Mutex() }.withLock {
            scanJobDao.getJob(jobId)?.let { job ->
                val now = Date()
                val updated = job.copy(
                    discoveredFiles = job.discoveredFiles + discoveredDelta,
                    recognizedFiles = job.recognizedFiles + recognizedDelta,
                    scrapedFileCount = job.scrapedFileCount + scrapedDelta,
                    scrapedMedias = job.scrapedMedias + mediaDelta,
                    scrapedEpisodes = job.scrapedEpisodes + episodeDelta,
                    currentFolderName = currentFolderName ?: job.currentFolderName,
                    updatedAt = now
                )
                scanJobDao.insertJob(updated)
                // Calls with only a folder name or no changes are not logged.
                if (discoveredDelta != 0 || recognizedDelta != 0 || scrapedDelta != 0 || mediaDelta != 0 || episodeDelta != 0) {
                    HMLog.d(
                        LOG_TAG,
                        "updateJobProgress jobId=$jobId discovered=${updated.discoveredFiles} recognized=${updated.recognizedFiles} scraped=${updated.scrapedFileCount} medias=${updated.scrapedMedias} episodes=${updated.scrapedEpisodes} currentFolder=${currentFolderName ?: job.currentFolderName}"
                    )
                }
            }
        }
    }

    // ─── Cache key helpers ────────────────────────────────────────

    fun searchCacheKey(title: String, year: String?): String =
        MelreLioRecognizer.buildSearchCacheKey(RecognizerMediaType.TV, title, year, tmdbApi.getLanguageCode())

    // The key always uses the TV type and the current language, so after a language change the old
    // rows are missed and fetched again.
    fun tmdbDetailCacheKey(tmdbId: String): String =
        MelreLioRecognizer.buildTmdbDetailCacheKey(RecognizerMediaType.TV, tmdbId, tmdbApi.getLanguageCode())

    // ─── Matching ────────────────────────────────────────────

    // Unfinished play progress of a movie's file, or of the most recently played episode.
    suspend fun latestPlayProgress(
        media: ScrapedMediaEntity,
        progressBySource: MutableMap<String, List<VideoPlayProgress>>,
        episodesByMedia: MutableMap<String, List<ScrapedEpisodeEntity>>
    ): Double? {
        // Each source's progress rows are loaded once per call of toHomeMedia.
        val progressList = progressBySource.getOrPut(media.sourceId) { folderDao.getProgressesBySource(media.sourceId) }
        if (media.mediaType == "movie") {
            // A movie uses the first progress row matching its file; a completed one gives null.
            return progressList.filterByIds(media.matchedFileId, media.matchedFilePath)
                .firstOrNull()
                ?.takeUnless { it.isCompleted }
                ?.progressPercentage?.toDouble()
        }
        // For a show, each episode contributes its first unfinished progress, and the most
        // recently played wins: E1 at 40% played earlier and E2 at 10% played later gives 10.0.
        val episodes = episodesByMedia.getOrPut(media.id) { cacheLookup.loadEpisodes(media.id) }
        return episodes
            .mapNotNull { episode ->
                progressList.filterByIds(episode.matchedFileId, episode.matchedFilePath)
                    .firstOrNull()
                    ?.takeUnless { it.isCompleted }
            }
            .maxByOrNull { it.lastPlayTime.time }
            ?.progressPercentage?.toDouble()
    }

}

/**
 * Holds one file's classification: media type, status, optional TMDB id and recognition method, a
 * debug reason, a confidence, the parsed type text and a search hit count.
 */
data class ScannerClassificationDecision(
    val rawType: MediaType,
    val status: LibraryScanFileStatus,
    val tmdbId: String?,
    val matchSource: LibraryScanRecognitionMethod?,
    val debugReason: String?,
    val confidence: Double,
    val parsedType: String,
    val searchHitCount: Int,
)

/**
 * Holds alias search queries, the alias candidates and the rejected aliases as string pairs.
 */
data class AliasQueryBuildResult(
    val queries: List<String>,
    val aliasCandidates: Set<String>,
    val rejectedAliases: List<Pair<String, String>>,
)

/**
 * Holds a preferred query with optional season and year, plus the full query and alias lists.
 */
data class LocalTmdbResolution(
    val preferredQuery: String?,
    val season: Int?,
    val year: Int?,
    val queries: List<String>,
    val aliasCandidates: List<String>,
)

/**
 * Holds a preferred TMDB id, the best search hit as a map of fields, and an exact match value.
 */
data class TmdbSearchResolution(
    val preferredTmdbId: String?,
    val bestSearchHit: Map<String, Any?>?,
    val exactMatch: String?,
)

/**
 * Value type of tmdbResultCache: a TMDB id, a resource type, the raw JSON and a set of aliases.
 */
data class TmdbCacheEntry(
    val tmdbId: String,
    val resourceType: String,
    val rawJson: String,
    val aliases: Set<String> = emptySet(),
)

/**
 * Emitted by observeScanState: recent play progress items, the total number of progress rows and
 * whether a scan is running.
 */
data class ObserveScanState(
    val items: List<VideoPlayProgress>,
    val total: Int,
    val scanning: Boolean,
)

/**
 * Value type of nasParseCache: a series key, optional season, episode and year, a cleaned title
 * and a TV flag.
 */
data class NasFileParsedInfo(
    val seriesKey: String,
    val season: Int?,
    val episode: Int?,
    val year: Int?,
    val cleanTitle: String,
    val isTv: Boolean,
)

/**
 * A job status with optional progress counts, current path and error message.
 */
data class LibraryScanJobUpdate(
    val status: LibraryScanJobStatus,
    val processedEntries: Int? = null,
    val totalEntries: Int? = null,
    val currentPath: String? = null,
    val errorMessage: String? = null,
)

/**
 * Represents the current state of a library scan operation.
 */
data class ScanState(
    val isScanning: Boolean = false,
    val sourceId: String? = null,
    val sourceName: String? = null,
    val sourcePath: String? = null,
    val currentCount: Int = 0,
    val totalFiles: Int = 0,
    val currentFile: String? = null,
    val statusText: String = "待命", // 狀態文字：如「連接遠端來源...」「匹配 TMDB...」「讀取/下載檔案樣本中...」「解析 Duration/Codec...」
    val progress: Float = 0f, // 當 totalFiles 已知時為 0~1，否則為 -1
    val errorMessage: String? = null,
    val jobId: String? = null,
    val tmdbPending: Boolean = false,
    val tmdbFailedCount: Int = 0,
    val lastCompletedJobId: String? = null,
    val lastCompletedSummary: String = "",
    val lastCompletedSourcePath: String? = null,
    val lastCompletedAt: Long? = null,
)

// ─── Constants ────────────────────────────────────────────────────

private const val TAG = "MelreLioLibraryScan"

/**
 * Same text as TAG, so filtering on that tag also shows updateJobProgress logs.
 */
private const val LOG_TAG = "MelreLioLibraryScan"

// Largest NFO read while recognizing a folder.
private const val NFO_MAX_BYTES = 1 shl 20
