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
import app.data.CacheIndexRepository
import app.data.DownloadRepository
import app.data.FileCacheRepository
import app.data.PlayerSourceRepository
import app.model.LibraryScanJobEntity
import app.model.ScrapedEpisodeEntity
import app.model.ScrapedMediaEntity
import app.model.LibrarySectionEntity
import app.model.VideoPlayProgress
import com.google.gson.Gson
import com.melrelio.app.service.scraper.LibrarySectionScanWorker
import com.melrelio.app.utils.HMLog
import com.melrelio.recognizer.MelreLioRecognizer
import com.melrelio.recognizer.RecognizerMediaType
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LibraryRepository(
    val appContext: Context,
    val cacheLookup: PlayerSourceRepository,
    val cacheIndex: CacheIndexRepository,
    val scanJobDao: FileCacheRepository,
    val folderDao: DownloadRepository,
    val artworkSource: CatalogExternalRating,
    val tmdbApi: TmdbClient,
    val gson: Gson = Gson()
) {
    val activeJobs = ConcurrentHashMap<String, Any>()

    // Per-job guard for updateJobProgress. The read-modify-write of a job is not
    // atomic, so concurrent calls would otherwise lose each other's deltas.
    val progressMutexes = ConcurrentHashMap<String, Mutex>()

    val scanState: StateFlow<LibraryScanState> = scanCoordinator.state

    suspend fun createScanJob(
        section: LibrarySectionEntity,
        scanType: CatalogWork,
        priority: CatalogExternalRatings
    ): LibraryScanJobEntity {
        val now = Date()
        val job = LibraryScanJobEntity(
            jobId = UUID.randomUUID().toString(),
            sectionId = section.id,
            sectionName = section.name,
            mediaType = section.mediaType,
            status = "QUEUED",
            scanType = scanType.name,
            priority = priority.name,
            isResume = false,
            retryCount = 0,
            maxRetries = if (priority == CatalogExternalRatings.AUTOMATIC) 10 else 3,
            discoveredFiles = 0,
            recognizedFiles = 0,
            scrapedFileCount = 0,
            scrapedMedias = 0,
            scrapedEpisodes = 0,
            createdAt = now,
            updatedAt = now
        )
        scanJobDao.insertJob(job)
        return job
    }

    suspend fun updateJobProgress(
        jobId: String,
        currentFolderName: String? = null,
        discoveredDelta: Int = 0,
        recognizedDelta: Int = 0,
        scrapedDelta: Int = 0,
        mediaDelta: Int = 0,
        episodeDelta: Int = 0
    ) {
        // Kotlin's getOrPut on a ConcurrentMap uses putIfAbsent, so concurrent callers for one job
        // end up with the same Mutex.
        progressMutexes.getOrPut(jobId) { Mutex() }.withLock {
            // If the job row is missing, the update is silently dropped.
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
                // Only counter changes are logged. A call that only changes the folder is written
                // but not logged.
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
        MelreLioRecognizer.buildSearchCacheKey(RecognizerMediaType.TV, title, year, tmdbApi.languageCode())

    /**
     * Keys always use the TV media type and include the current language, so changing the language
     * misses earlier cache entries.
     */
    fun tmdbDetailCacheKey(tmdbId: String): String =
        MelreLioRecognizer.buildTmdbDetailCacheKey(RecognizerMediaType.TV, tmdbId, tmdbApi.languageCode())

    // ─── Full-text search index ──────────────────────────────

    suspend fun indexSectionFiles(mediaType: String): Unit = withContext(Dispatchers.IO) {
        val tmdbIds = cacheIndex.getUnprocessedTmdbIdsAll(mediaType)
        if (tmdbIds.isEmpty()) return@withContext
        // The ids are already held in tmdbIds, so clearing them first does not shorten this loop.
        scanJobDao.removeUnprocessedPaths(tmdbIds)
        tmdbIds.forEach { tmdbId ->
            val titles = cacheIndex.findTitlesForPaths(listOf(tmdbId))
            // The body is one title per line with the trailing newline trimmed. For example,
            // titles "A" and "B" give "A\nB". No titles gives an empty body.
            val body = buildString {
                titles.forEach { append(it.first).append('\n') }
            }.trim()
            scanJobDao.updatePlayStoreSearch(tmdbId, body)
        }
    }

    // ─── Matching ────────────────────────────────────────────

    // Unfinished play progress of a movie's file, or of the most recently played episode.
    suspend fun latestPlayProgress(
        media: ScrapedMediaEntity,
        progressBySource: MutableMap<String, List<VideoPlayProgress>>,
        episodesByMedia: MutableMap<String, List<ScrapedEpisodeEntity>>
    ): Double? {
        // The maps are caller-owned caches, so many media from one source share one progress
        // fetch.
        val progressList = progressBySource.getOrPut(media.sourceId) { folderDao.getPlayProgress(media.sourceId) }
        if (media.mediaType == "movie") {
            // Only the first match counts. If that match is completed, the result is null even
            // when a later match is unfinished.
            return matchingProgress(media.fileKey, media.filePath, progressList)
                .firstOrNull()
                ?.takeUnless { it.completed }
                ?.progress
        }
        val episodes = episodesByMedia.getOrPut(media.id) { cacheLookup.getEpisodes(media.id) }
        return episodes
            .mapNotNull { episode ->
                matchingProgress(episode.fileKey, episode.filePath, progressList)
                    .firstOrNull()
                    ?.takeUnless { it.completed }
            }
            .maxByOrNull { it.updatedAt.time }
            ?.progress
    }

}

// ─── Constants ────────────────────────────────────────────────────

private const val LOG_TAG = "MelreLioLibraryScan"
