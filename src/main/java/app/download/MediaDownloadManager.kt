/*
 * Keeps a Room table of media downloads in step with the Ketch download library and with the
 * current network. Callers enqueue, pause, start or remove downloads by tag, which is the record's
 * fileId. scheduleDownload turns a record into a Ketch task. The init block reconciles stored
 * records, watches the network, and feeds every Ketch model list into syncDownloadStates, which
 * writes progress and status back to the table. The status strings queued, downloading, paused,
 * completed and error, plus the reason "Waiting for Wi-Fi", are the shared state: queued records
 * and paused ones carrying that reason are what resumeWaitingDownloads restarts.
 */
package app.download

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.melrelio.app.service.MediaDownloadForegroundService
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.analytics.AnalyticsSanitizer
import app.analytics.AnalyticsEvent
import app.util.AnalyticsTracker
import app.data.queries.DownloadListQuery
import app.data.queries.DownloadsCallbacks
import app.data.queries.InsertMediaDownloadAction
import app.data.queries.QueryAllMediaDownloads
import app.library.PlaybackRecordRepository
import app.model.MediaDownloadEntity
import app.plex.PlexApiClient
import app.plex.PlexResource
import app.plex.PlexResourceMatcher
import app.plex.PlexUrlResolver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.utils.HMLog
import com.ketch.DownloadModel
import com.ketch.Ketch
import com.ketch.Status
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class MediaDownloadManager(context: Context) {

    private val context = context.applicationContext
    /**
     * Every database call below goes through this repository; its dao and that dao's database are
     * also passed straight to Room's performSuspending and createFlow.
     */
    private val downloadDao = MediaLibraryDatabase.getInstance(this.context).mediaDownloadDao().let(::PlaybackRecordRepository)
    val appContext: Context get() = context
    /**
     * Created on first access, which the coroutines launched in init trigger.
     */
    val ketch by lazy(KetchSupplier(this))
    private val downloadDir by lazy { File(this.context.filesDir, "Downloads") }
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; nothing here cancels the
     * scope, so it lives as long as this manager.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()
    private val connectivityManager = this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val settings = DownloadPreferences(this.context)

    /**
     * Three jobs start concurrently with no order among them: reconciling stored records, watching
     * the default network, and mirroring Ketch state into the table.
     */
    init {
        scope.launch { reconcileDownloads() }

        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                scope.launch { resumeWaitingDownloads() }
            }

            // Each capability change decides again: an allowed network resumes waiting downloads,
            // a disallowed one pauses active ones.
            override fun onCapabilitiesChanged(network: Network, capabilities: android.net.NetworkCapabilities) {
                if (isNetworkAllowed()) {
                    scope.launch { resumeWaitingDownloads() }
                } else {
                    scope.launch { pauseActiveDownloads() }
                }
            }
        })

        scope.launch {
            // collectLatest cancels an unfinished sync when a newer list of models arrives, so
            // only the latest snapshot is sure to be written in full.
            ketch.observeDownloads().collectLatest { ketchModels ->
                syncDownloadStates(ketchModels)
            }
        }
    }

     /**
      * Returns false only when cellular downloads are off and the active network has cellular
      * transport without Wi-Fi. No active network, or unknown capabilities, counts as allowed. For
      * example, a phone on mobile data alone with the setting off gets false, and the same phone
      * on Wi-Fi gets true.
      */
     @Suppress("DEPRECATION") fun isNetworkAllowed(): Boolean {
        val allowCellular = settings.prefs.getBoolean("allow_cellular_downloads", false)
        if (allowCellular) return true
        val network = connectivityManager.activeNetwork ?: return true
        val caps = connectivityManager.getNetworkCapabilities(network)
        return if (caps == null) true else !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * Writes or overwrites the record for spec.fileId, then schedules it only if the network is
     * allowed. Otherwise the record is stored as paused with the Wi-Fi reason, so
     * resumeWaitingDownloads starts it later. A completed record whose file still passes
     * isFileComplete is skipped and reported as 0 enqueued, 1 skipped, already downloaded.
     */
    suspend fun enqueueDownload(spec: DownloadRequestSpec): DownloadEnqueueResult {
        val existingRecord = findExistingRecord(spec)
        if (existingRecord != null && existingRecord.status == "completed" && isFileComplete(existingRecord)) return DownloadEnqueueResult(0, 1, true)
        val now = System.currentTimeMillis()
        val playbackRequest = spec.playbackRequest
        val request = MediaDownloadEntity(
            fileId = spec.fileId, name = spec.name, posterUrl = spec.posterUrl,
            sourceType = spec.sourceType, sourceMediaId = spec.sourceMediaId,
            sourceMediaName = spec.sourceMediaName, sourceSeasonId = spec.sourceSeasonId,
            sourceSeasonIndex = spec.sourceSeasonIndex, sourceEpisodeId = spec.sourceEpisodeId,
            sourcePlayerId = spec.sourcePlayerId,
            url = playbackRequest.url, headersJson = gson.toJson(playbackRequest.headers),
            httpMethod = playbackRequest.httpMethod, savePath = spec.saveFileName,
            status = if (isNetworkAllowed()) "queued" else "paused",
            currentBytes = existingRecord?.currentBytes ?: 0L, totalBytes = existingRecord?.totalBytes ?: 0L,
            errorMessage = if (isNetworkAllowed()) null else "Waiting for Wi-Fi",
            createdAt = existingRecord?.createdAt ?: now, updatedAt = now,
        )
        // The new record reuses the byte counts and createdAt of an existing one, so enqueueing it
        // again keeps the earlier progress and creation time.
        performSuspending(downloadDao.dao.database, false, true, InsertMediaDownloadAction(downloadDao.dao, request))
        AnalyticsTracker.track(AnalyticsEvent.DOWNLOAD_STARTED, mapOf("source_type" to AnalyticsSanitizer.normalizeSource(spec.sourceType), "status" to "queued"), emptyMap())
        if (isNetworkAllowed()) scheduleDownload(request)
        return DownloadEnqueueResult(1, 0, false)
    }

    /**
     * Enqueues one spec at a time in list order and sums the results; the flag is true if any spec
     * was skipped as already downloaded. For example, three specs with one already complete give 2
     * enqueued, 1 skipped, true.
     */
    suspend fun enqueueDownloads(specs: List<DownloadRequestSpec>): DownloadEnqueueResult {
        var enqueued = 0
        var skipped = 0
        var skippedAlreadyDownloaded = false
        specs.forEach { spec ->
            enqueueDownload(spec).let {
                enqueued += it.enqueuedCount
                skipped += it.skippedCount
                skippedAlreadyDownloaded = skippedAlreadyDownloaded || it.skippedAlreadyDownloaded
            }
        }
        return DownloadEnqueueResult(enqueued, skipped, skippedAlreadyDownloaded)
    }

    /**
     * Room runs DownloadListQuery again and emits a new list whenever the media_downloads table
     * changes.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeDownloads(): kotlinx.coroutines.flow.Flow<List<MediaDownloadEntity>> = createFlow(downloadDao.dao.database, false, arrayOf("media_downloads"), DownloadListQuery(0)) as kotlinx.coroutines.flow.Flow<List<MediaDownloadEntity>>

    /**
     * The null reason leaves the record out of resumeWaitingDownloads, so a network change does
     * not undo a user pause. An unknown tag does nothing.
     */
    suspend fun pauseDownload(tag: String) {
        val record = downloadDao.getMediaDownloadById(tag) ?: return
        ketch.pause(tag)
        downloadDao.updateMediaDownloadStatus(taskId = tag, status = "paused", reason = null)
        AnalyticsTracker.track(AnalyticsEvent.DOWNLOAD_ACTION, mapOf("source_type" to AnalyticsSanitizer.normalizeSource(record.sourceType), "status" to "pause"), emptyMap())
    }

    /**
     * Without an allowed network the record is parked as paused with the Wi-Fi reason instead of
     * being scheduled, so the next allowed network resumes it.
     */
    suspend fun startDownload(tag: String) {
        val record = downloadDao.getMediaDownloadById(tag) ?: return
        AnalyticsTracker.track(AnalyticsEvent.DOWNLOAD_STARTED, mapOf("source_type" to AnalyticsSanitizer.normalizeSource(record.sourceType), "status" to "queued"), emptyMap())
        if (!isNetworkAllowed()) { downloadDao.updateMediaDownloadStatus(taskId = tag, status = "paused", reason = "Waiting for Wi-Fi"); return }
        scheduleDownload(record)
    }

    /**
     * The Ketch task is cancelled and cleared even when no record exists for the tag; deleting
     * files and sending the analytics event need the record.
     */
    suspend fun removeDownload(tag: String) {
        val record = downloadDao.getMediaDownloadById(tag)
        ketch.cancel(tag)
        ketch.clearDb(tag)
        record?.let {
            getRecordFile(it).takeIf(File::exists)?.delete()
            File(downloadDir, it.savePath).takeIf(File::exists)?.delete()
        }
        performSuspending(downloadDao.dao.database, false, true, DownloadsCallbacks(0, tag))
        if (record != null) AnalyticsTracker.track(AnalyticsEvent.DOWNLOAD_ACTION, mapOf("source_type" to AnalyticsSanitizer.normalizeSource(record.sourceType), "status" to "remove"), emptyMap())
    }

    /**
     * Turns a record into a single Ketch task for its tag. The URL is refreshed first, tasks for
     * the tag with any other URL are dropped, and a task with the same URL is reused rather than
     * duplicated.
     */
    private suspend fun scheduleDownload(record: MediaDownloadEntity) {
        // The foreground service keeps the process and shows the progress while downloads run; it stops itself when none is left.
        ContextCompat.startForegroundService(context, Intent(context, MediaDownloadForegroundService::class.java))
        // Only plex records can come back with a different URL; every comparison below uses the
        // refreshed one.
        val resolvedRecord = refreshPlexUrl(record)
        val downloadsDir = File(context.filesDir, "Downloads")
        if (!downloadsDir.exists()) downloadsDir.mkdirs()
        val dir = downloadsDir.absolutePath
        val headersJson = resolvedRecord.headersJson
        // Stored headers that are empty or fail to parse fall back to no headers rather than
        // failing the download.
        val storedHeaders = if (headersJson != null && headersJson.isNotBlank()) {
            runCatching { gson.fromJson<Map<String, String>>(headersJson, object : TypeToken<Map<String, String>>() {}.type) ?: emptyMap() }.getOrElse { emptyMap() }
        } else emptyMap()
        val headers = HashMap(storedHeaders)
        // Under HTTP, identity asks the server to send the body without compression, unless the
        // stored headers already choose an encoding.
        if (!headers.containsKey("Accept-Encoding")) headers["Accept-Encoding"] = "identity"

        val downloads = getModelsByTag(resolvedRecord.fileId)
        val exactDownload = downloads.firstOrNull { download -> download.url == resolvedRecord.url }
        // syncDownloadStates ignores models whose URL differs from the record, so stale tasks are
        // removed here rather than left running.
        downloads.filter { download -> download.url != resolvedRecord.url }.forEach { download ->
            ketch.cancel(download.id)
            ketch.clearDb(download.id)
        }
        // The record is marked queued before the task is touched, so the table shows it as waiting
        // even when the when branch below leaves the task alone.
        downloadDao.updateMediaDownloadStatus(taskId = resolvedRecord.fileId, status = "queued", reason = null)

        // An existing task is resumed or retried instead of starting a second download. Queued or
        // running tasks, and finished ones whose file is still complete, are left as they are.
        if (exactDownload != null) {
            when (exactDownload.status) {
                Status.CANCELLED -> ketch.resume(exactDownload.id)
                Status.FAILED -> ketch.retry(exactDownload.id)
                Status.PAUSED -> ketch.resume(exactDownload.id)
                // A finished task whose file is gone is retried so the file is downloaded again.
                Status.SUCCESS -> if (!isFileComplete(resolvedRecord)) ketch.retry(exactDownload.id)
                else -> Unit
            }
            return
        }
        // Registers a new task tagged with fileId; its progress reaches the table through the
        // observer started in init.
        ketch.downloadSync(
            url = resolvedRecord.url, path = dir, fileName = resolvedRecord.savePath,
            tag = resolvedRecord.fileId, metaData = resolvedRecord.sourceMediaName ?: resolvedRecord.name,
            headers = headers,
        )
    }

    /**
     * Returns the record as given for non-plex records, an empty resource list, an unresolvable or
     * unchanged URL, and any error. Cancellation is rethrown so a cancelled caller stops instead
     * of carrying on with the old URL.
     */
    private suspend fun refreshPlexUrl(record: MediaDownloadEntity): MediaDownloadEntity {
        if (record.sourceType != "plex") return record
        return try {
            val resources = loadPlexItems()
            if (resources.isEmpty()) return record
            val client = PlexApiClient.getInstance(context)
            val freshUrl = PlexUrlResolver.resolveStreamUrl(record, resources) { resource -> client.prepareServer(resource) } ?: return record
            if (freshUrl == record.url) return record
            downloadDao.insertMediaDownloadLog(record.fileId, freshUrl)
            // Only the returned copy carries the new URL, and scheduleDownload builds the task
            // from it.
            record.copy(url = freshUrl, updatedAt = System.currentTimeMillis())
        } catch (exception: CancellationException) { throw exception }
          catch (exception: Exception) { record.also { HMLog.w("MediaDownloadManager", "Failed to refresh Plex download url for ${record.fileId}: ${exception.message}") } }
    }

    /**
     * Collects plex resources from every stored plex source. Each connectConfig is parsed as a
     * JSON array, and every resource is stamped with that source's authToken. A source with a
     * blank or unparseable config adds nothing instead of failing the whole list.
     */
    private suspend fun loadPlexItems(): List<PlexResource> {
        val database = MediaLibraryDatabase.getInstance(context)
        // Takes one snapshot of the observed sources; a failing query gives an empty list.
        val sources = runCatching { database.libraryDao().observeBySourceId("plex").first() }.getOrDefault(emptyList())
        return buildList {
            sources.forEach { source ->
                runCatching { source.connectConfig?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, Array<PlexResource>::class.java)?.toList() }.orEmpty() }
                    .getOrDefault(emptyList()).let(PlexResourceMatcher::distinctByIdentifier).forEach { add(it.copy(accountToken = source.authToken)) }
            }
        }.ifEmpty {
            // No stored sources: fall back to the resources known to the signed-in client
            PlexApiClient.getInstance(context).let { client ->
                PlexResourceMatcher.distinctByIdentifier(client.resources).map { it.copy(accountToken = it.accountToken?.takeUnless { token -> token.isBlank() } ?: client.accessToken) }
            }
        }
    }

    /**
     * Ketch errors count as no tasks, so this returns false rather than throwing.
     */
    suspend fun hasDownloadsForTag(tag: String) = getModelsByTag(tag).isNotEmpty()

    /**
     * Handles only models whose tag matches a known record with the same URL. For each, it writes
     * a status and a byte count that never fall below what is stored. Example: stored 300 bytes,
     * 350 on disk, and a model total of 1000 at progress 40 give an estimate of 400, so 400 is
     * written with total 1000.
     */
    suspend fun syncDownloadStates(ketchModels: List<DownloadModel>) {
        ketchModels.forEach { model ->
            val tag = model.tag.takeIf { it.isNotBlank() } ?: return@forEach
            val local = downloadDao.getMediaDownloadById(tag) ?: return@forEach
            if (model.url != local.url) return@forEach
            // The larger total wins, so a model that reports 0 before the size is known keeps the
            // stored size.
            val total = maxOf(model.total, local.totalBytes)
            val downloadedFile = File(model.path, model.fileName).takeIf { it.exists() }?.length() ?: 0L
            val estimatedBytes = if (model.total > 0) (model.total * model.progress / 100L).coerceAtLeast(0L) else 0L
            val bytes = maxOf(downloadedFile, estimatedBytes, local.currentBytes)
            val status = when (model.status) {
                Status.QUEUED, Status.DEFAULT -> "queued"
                Status.STARTED, Status.PROGRESS -> "downloading"
                Status.SUCCESS -> "completed"
                // A cancel that arrives after completion keeps the download completed.
                Status.CANCELLED -> if (local.status == "completed") "completed" else "paused"
                Status.FAILED -> "error"
                Status.PAUSED -> "paused"
            }
            // A paused model keeps the Wi-Fi reason only if its record already had it, so
            // resumeWaitingDownloads can still find it.
            val reason = when (model.status) { Status.FAILED -> model.failureReason; Status.PAUSED -> if (local.errorMessage == "Waiting for Wi-Fi") "Waiting for Wi-Fi" else null; else -> null }
            // A success is trusted only if the file reaches the larger total. Otherwise the record
            // becomes error with its own reason, and the normal write is skipped.
            if (status == "completed" && !isFileComplete(local.copy(totalBytes = total))) {
                downloadDao.updateMediaDownloadProgress(taskId = tag, status = "error", bytes = bytes, total = total, reason = "Downloaded file is invalid"); trackTerminalStatus(local, "error"); return@forEach
            }
            downloadDao.updateMediaDownloadProgress(taskId = tag, status = status, bytes = bytes, total = total, reason = reason)
            // Analytics fire only on a change into completed or error.
            trackTerminalStatus(local, status)
        }
    }

    /**
     * Pauses both queued and downloading records and tags them with the Wi-Fi reason, which is
     * what lets resumeWaitingDownloads restart them later.
     */
    suspend fun pauseActiveDownloads() {
        (performSuspending(downloadDao.dao.database, true, false, QueryAllMediaDownloads()) as List<MediaDownloadEntity>).filter { it.status == "downloading" || it.status == "queued" }.forEach { item -> downloadDao.updateMediaDownloadStatus(taskId = item.fileId, status = "paused", reason = "Waiting for Wi-Fi"); ketch.pause(item.fileId) }
    }

    /**
     * Runs from init to repair records whose state no longer matches Ketch or the disk. Records
     * that still have a Ketch task are left to syncDownloadStates; the rest are corrected from the
     * file on disk.
     */
    suspend fun reconcileDownloads() {
        (performSuspending(downloadDao.dao.database, true, false, QueryAllMediaDownloads()) as List<MediaDownloadEntity>).forEach { record ->
            if (record.status == "completed" && !isFileComplete(record)) {
                /**
                 * A completed record whose file fails isFileComplete goes through
                 * DownloadsCallbacks, the same step removeDownload ends with, and nothing more is
                 * done with it.
                 */
                performSuspending(downloadDao.dao.database, false, true, DownloadsCallbacks(0, record.fileId))
                return@forEach
            }
            if (hasDownloadsForTag(record.fileId)) return@forEach
            when {
                // A finished file with no task marks the record completed, with the file length as
                // bytes and the larger of that length and the stored total as total.
                record.status != "completed" && isFileComplete(record) -> downloadDao.updateMediaDownloadProgress(taskId = record.fileId, status = "completed", bytes = getRecordFile(record).length(), total = maxOf(record.totalBytes, getRecordFile(record).length()), reason = null)
                // Unfinished work with no task is paused with no reason, so it waits for
                // startDownload rather than resuming on its own.
                record.status == "downloading" || record.status == "queued" -> downloadDao.updateMediaDownloadStatus(taskId = record.fileId, status = "paused", reason = null)
            }
        }
    }

    suspend fun resumeWaitingDownloads() {
        // Schedules, one after another, queued records and those paused with the Wi-Fi reason.
        // User pauses, errors and completed records are left alone.
        if (!isNetworkAllowed()) return
        (performSuspending(downloadDao.dao.database, true, false, QueryAllMediaDownloads()) as List<MediaDownloadEntity>).filter { record -> record.status == "queued" || (record.status == "paused" && record.errorMessage == "Waiting for Wi-Fi") }.forEach { scheduleDownload(it) }
    }

    // The download settings changed ("allow cellular"): waiting downloads resume when the network is allowed now,
    // running ones wait for Wi-Fi when it is not.
    fun onNetworkChanged() {
        scope.launch { if (isNetworkAllowed()) resumeWaitingDownloads() else pauseActiveDownloads() }
    }

    // The names com.melrelio.app.download's twin of this manager gives the same calls
    fun observeRecords() = observeDownloads()

    /**
     * Each call returns a new helper built on the application context.
     */
    fun getDownloadHelper() = com.melrelio.app.download.DownloadHelper(context)

    /**
     * Cancelling is the same as removing: the task, the files and the record all go.
     */
    suspend fun cancelDownload(id: String) = removeDownload(id)

    /**
     * Retrying goes through startDownload, so the network check still applies.
     */
    suspend fun retryDownload(id: String) = startDownload(id)

    /**
     * A total of 0 or less means the size is unknown, and then any non-empty file counts. With a
     * known total of 1000, a 999-byte file fails and a 1000-byte file passes.
     */
    fun isFileComplete(record: MediaDownloadEntity): Boolean {
        val file = getRecordFile(record)
        return file.exists() && file.length() > 0L && (record.totalBytes <= 0L || file.length() >= record.totalBytes)
    }

    fun getRecordFile(record: MediaDownloadEntity) = File(downloadDir, record.savePath)

    /**
     * Ketch errors become an empty list, which callers read as no task for the tag.
     */
    private suspend fun getModelsByTag(tag: String) = runCatching { ketch.getDownloadModelByTag(tag).orEmpty() }.getOrElse { emptyList() }

    /**
     * Looks up by fileId first. For plex ids it also tries the record stored under the parsed
     * rating key, accepted only if PlexUrlResolver.matchesFileId ties it to this fileId.
     */
    private suspend fun findExistingRecord(spec: DownloadRequestSpec): MediaDownloadEntity? {
        downloadDao.getMediaDownloadById(spec.fileId)?.let { return it }
        if (spec.sourceType != "plex") return null
        val ratingKey = PlexUrlResolver.parseRatingKeyFromId(spec.fileId) ?: return null
        return downloadDao.getMediaDownloadById(ratingKey)?.takeIf { PlexUrlResolver.matchesFileId(it, spec.fileId) }
    }

    companion object {
        /**
         * getInstance reads this without a lock and checks it again inside synchronized, so first
         * calls that race on threads build a single manager.
         */
        @Volatile var instance: MediaDownloadManager? = null
        fun getInstance(context: Context): MediaDownloadManager = instance ?: synchronized(this) { instance ?: MediaDownloadManager(context.applicationContext).also { instance = it } }

        /**
         * Sends a result event only when the status moves into completed or error from a different
         * stored status.
         */
        private fun trackTerminalStatus(local: MediaDownloadEntity, status: String) = run {
            if (local.status == status) return@run
            when (status) {
                "completed" -> AnalyticsTracker.track(AnalyticsEvent.DOWNLOAD_RESULT, mapOf("source_type" to AnalyticsSanitizer.normalizeSource(local.sourceType), "status" to "success"), emptyMap())
                "error" -> AnalyticsTracker.track(AnalyticsEvent.DOWNLOAD_RESULT, mapOf("source_type" to AnalyticsSanitizer.normalizeSource(local.sourceType), "status" to "failure", "error_category" to "other"), emptyMap())
                else -> Unit
            }
        }
    }
}
