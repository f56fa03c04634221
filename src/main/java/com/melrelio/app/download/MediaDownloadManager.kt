/*
 * Tracks media downloads by storing each request as a database record, passing it to a Ketch
 * downloader built on a single-connection OkHttp client, and copying the downloader's progress
 * stream back into those records. One instance per process comes from getInstance. Construction
 * starts the progress observer and registers a default-network callback, then in the background
 * checks stored records against the files on disk before resuming waiting work. When the device is
 * on cellular and the helper does not permit cellular downloads, records are parked as paused with
 * the Wi-Fi message, and network changes resume or park them again.
 */
package com.melrelio.app.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.download.DownloadEnqueueResult
import app.download.DownloadRequestSpec
import app.model.MediaDownloadEntity as DownloadRecord
import com.ketch.DownloadConfig
import com.ketch.DownloadModel
import com.ketch.Status
import com.ketch.Ketch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol
import repository.MediaRecordRepository
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so the shared instance is obtained through getInstance in the
 * companion.
 */
class MediaDownloadManager private constructor(context: Context) {

    /**
     * The application context is kept so that this long-lived singleton holds no reference to the
     * caller's Activity or Service.
     */
    private val context = context.applicationContext
    private val recordRepository = MediaRecordRepository(
        MediaLibraryDatabase.getInstance(this.context).mediaDownloadDao()
    )
    /**
     * The SupervisorJob keeps a failure in one launched coroutine from cancelling the scope and
     * the others, and the IO dispatcher carries the database and file work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()
    private val connectivityManager =
        this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val downloadHelper = DownloadHelper(this.context)

    private val downloadsFolder by lazy { ensureDownloadsFolder() }

    /**
     * Ketch is built on first use, which normally happens inside the observer coroutine started
     * from init.
     */
    private val downloader by lazy { createDownloader() }

    init {
        // The registered callback may report the current network straight away, so
        // resumeWaitingDownloads can run from it as well as from the launch below.
        startRecordObserver()
        registerNetworkCallback()
        scope.launch {
            // Reconciling first turns records left as DOWNLOADING or QUEUED, which the downloader
            // no longer holds, into PAUSED with no error. resumeWaitingDownloads therefore does
            // not restart them, and they wait for retryDownload.
            reconcileRecords()
            resumeWaitingDownloads()
        }
    }

    fun getDownloadHelper() = downloadHelper

    fun observeRecords(): Flow<List<DownloadRecord>> = recordRepository.observeAll()

    /**
     * Requests are processed one after another and their counts are summed. For example, three
     * requests where one is already complete give (2, 1, true).
     */
    suspend fun enqueueDownloads(requests: List<DownloadRequestSpec>): DownloadEnqueueResult {
        var added = 0
        var skipped = 0
        var hasAlreadyDone = false
        requests.forEach { request ->
            val result = enqueueDownload(request)
            added += result.enqueuedCount
            skipped += result.skippedCount
            hasAlreadyDone = hasAlreadyDone || result.skippedAlreadyDownloaded
        }
        return DownloadEnqueueResult(added, skipped, hasAlreadyDone)
    }

    suspend fun enqueueDownload(request: DownloadRequestSpec): DownloadEnqueueResult {
        // Only a COMPLETED record whose file also passes isDownloadComplete is skipped. Any other
        // existing record is rebuilt, keeping its byte counts and createdAt.
        val existingRecord = recordRepository.getRecord(request.fileId)
        if (existingRecord != null &&
            existingRecord.status == RecordStatus.COMPLETED.value &&
            isDownloadComplete(existingRecord)
        ) {
            return DownloadEnqueueResult(0, 1, true)
        }

        val now = System.currentTimeMillis()
        val nextRecord = DownloadRecord(
            fileId = request.fileId,
            name = request.name,
            posterUrl = request.posterUrl,
            sourceType = request.sourceType,
            sourceMediaId = request.sourceMediaId,
            sourceMediaName = request.sourceMediaName,
            sourceSeasonId = request.sourceSeasonId,
            sourceSeasonIndex = request.sourceSeasonIndex,
            sourceEpisodeId = request.sourceEpisodeId,
            sourcePlayerId = request.sourcePlayerId,
            url = request.playbackRequest.url,
            headersJson = gson.toJson(request.playbackRequest.headers),
            httpMethod = request.playbackRequest.httpMethod,
            savePath = request.saveFileName,
            status = if (isDownloadAllowed()) RecordStatus.QUEUED.value else RecordStatus.PAUSED.value,
            currentBytes = existingRecord?.currentBytes ?: 0,
            totalBytes = existingRecord?.totalBytes ?: 0,
            errorMessage = if (isDownloadAllowed()) null else WAITING_FOR_WIFI,
            createdAt = existingRecord?.createdAt ?: now,
            updatedAt = now
        )
        recordRepository.insert(nextRecord)
        if (isDownloadAllowed()) {
            startDownload(nextRecord)
        }
        return DownloadEnqueueResult(1, 0, false)
    }

    suspend fun pauseDownload(id: String) {
        downloader.pause(id)
        // The error is cleared, so this user pause is not resumed automatically when the network
        // changes; only records carrying the Wi-Fi message are.
        recordRepository.updateStatus(id, RecordStatus.PAUSED.value, null)
    }

    suspend fun retryDownload(id: String) {
        // An unknown id is ignored.
        val record = recordRepository.getRecord(id) ?: return
        if (!isDownloadAllowed()) {
            recordRepository.updateStatus(id, RecordStatus.PAUSED.value, WAITING_FOR_WIFI)
            return
        }
        recordRepository.updateStatus(id, RecordStatus.QUEUED.value, null)
        when {
            // If the downloader still holds an entry for this id, that entry is retried; otherwise
            // a fresh request is started from the stored record.
            isDownloadRunning(id) -> downloader.retry(id)
            else -> startDownload(record)
        }
    }

    fun onNetworkChanged() {
        // The network callback runs outside any coroutine, so the work is moved into the scope.
        scope.launch {
            if (isDownloadAllowed()) {
                resumeWaitingDownloads()
            } else {
                pauseWaitingForWifi()
            }
        }
    }

    suspend fun cancelDownload(id: String) {
        // The record is read before anything is removed, because its savePath is needed to locate
        // the file on disk.
        val record = recordRepository.getRecord(id)
        downloader.cancel(id)
        // Clearing the downloader's own entry makes isDownloadRunning false for this id
        // afterwards.
        downloader.clearDb(id)
        if (record != null) {
            val file = getDownloadFile(record)
            if (file.exists()) {
                file.delete()
            }
            val targetFile = getDownloadTargetFile(record)
            if (targetFile.exists()) {
                targetFile.delete()
            }
        }
        recordRepository.delete(id)
    }

    fun getDownloadFile(record: DownloadRecord): File {
        // The path is savePath resolved under the downloads folder, which matches the directory
        // and file name passed to the downloader in startDownload.
        return File(downloadsFolder, record.savePath)
    }

    fun getDownloadTargetFile(record: DownloadRecord): File {
        return File(downloadsFolder, record.savePath)
    }

    fun toDownloadedMediaFile(record: DownloadRecord): DownloadedMediaFile {
        return DownloadedMediaFile(
            fileId = record.fileId,
            fileName = record.name,
            absolutePath = getDownloadFile(record).absolutePath
        )
    }

    /**
     * A missing or empty file is never complete. When totalBytes is 0 or less, any non-empty file
     * counts; with totalBytes 1000, a 900-byte file returns false.
     */
    fun isDownloadComplete(record: DownloadRecord): Boolean {
        val file = getDownloadFile(record)
        if (!file.exists() || file.length() <= 0L) return false
        return record.totalBytes <= 0L || file.length() >= record.totalBytes
    }

    private fun createDownloader(): Ketch {
        // The two values here match the 30 s connect and 120 s read/write timeouts set on the
        // client below.
        val config = DownloadConfig(30_000L, 120_000L)
        // One request at a time over HTTP/1.1.
        val dispatcher = Dispatcher().apply {
            maxRequests = 1
            maxRequestsPerHost = 1
        }
        // Redirects are followed, including between http and https, and OkHttp retries failed
        // connections on its own.
        val okHttpClient = OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .protocols(listOf(Protocol.HTTP_1_1))
            .retryOnConnectionFailure(true)
            .followRedirects(true)
            .followSslRedirects(true)
            .connectTimeout(30_000L, TimeUnit.MILLISECONDS)
            .readTimeout(120_000L, TimeUnit.MILLISECONDS)
            .writeTimeout(120_000L, TimeUnit.MILLISECONDS)
            .build()

        return Ketch.builder()
            .setDownloadConfig(config)
            .setOkHttpClient(okHttpClient)
            .enableLogs(false)
            .build(context)
    }

    private fun ensureDownloadsFolder(): File {
        // The folder lives in app-internal storage and is created if it is missing. The same
        // folder object is returned either way.
        val folder = File(context.filesDir, DOWNLOADS_FOLDER)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }

    private fun isDownloadAllowed(): Boolean {
        // With no active network, isOnCellularNetwork returns false, so downloading counts as
        // allowed.
        return downloadHelper.isCellularDownloadAllowed() || !isOnCellularNetwork()
    }

    private fun isOnCellularNetwork(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // A network that reports both cellular and Wi-Fi transports is treated as Wi-Fi.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
            !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    // True when the downloader already holds entries for this id.
    private suspend fun isDownloadRunning(id: String): Boolean {
        // A failing lookup counts as not running, which makes callers start a new request.
        return runCatching {
            downloader.getDownloadModelByTag(id).isNotEmpty()
        }.getOrDefault(false)
    }

    private fun registerNetworkCallback() {
        // Both a new default network and a capability change on it re-evaluate whether downloads
        // may run.
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = onNetworkChanged()

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) = onNetworkChanged()
        })
    }

    private fun startRecordObserver() {
        scope.launch {
            // The collection lasts as long as the scope, and each emitted list is applied in full.
            downloader.observeDownloads().collect { downloads ->
                applyDownloadResults(downloads)
            }
        }
    }

    private suspend fun applyDownloadResults(downloads: List<DownloadModel>) {
        downloads.forEach { download ->
            val id = download.tag
            if (id.isBlank()) return@forEach
            val record = recordRepository.getRecord(id) ?: return@forEach
            // The stored total never shrinks when the downloader reports a smaller or zero size.
            val total = maxOf(download.total, record.totalBytes)
            val downloaded = getDownloadedBytes(download = download, record = record)
            val error = when (download.status) {
                Status.FAILED -> download.failureReason
                // The Wi-Fi message survives a pause only if the record already had it, so network
                // pauses stay distinct from user pauses.
                Status.PAUSED -> if (record.errorMessage == WAITING_FOR_WIFI) WAITING_FOR_WIFI else null
                else -> null
            }
            val status = mapStatus(download.status, record.status)
            // A reported success is checked against the file. For example, with total 1000 and an
            // 800-byte file, the record becomes ERROR with INVALID_FILE_ERROR instead of
            // COMPLETED.
            if (status == RecordStatus.COMPLETED.value &&
                !isDownloadComplete(record.copy(totalBytes = total))
            ) {
                recordRepository.updateProgress(
                    id = id,
                    status = RecordStatus.ERROR.value,
                    downloadedBytes = downloaded,
                    totalBytes = total,
                    errorMessage = INVALID_FILE_ERROR
                )
            } else {
                recordRepository.updateProgress(
                    id = id,
                    status = status,
                    downloadedBytes = downloaded,
                    totalBytes = total,
                    errorMessage = error
                )
            }
        }
    }

    // Largest of the size on disk, the reported progress and the stored count.
    private fun getDownloadedBytes(download: DownloadModel, record: DownloadRecord): Long {
        val file = File(download.path, download.fileName)
        val fileBytes = file.takeIf { it.exists() }?.length() ?: 0L
        val progressBytes =
            if (download.total > 0) {
                (download.total * download.progress / 100).coerceAtLeast(0)
            } else {
                // An unknown total gives no estimate, leaving the size on disk and the stored
                // count.
                0L
            }
        // Progress never goes backwards. With total = 200_000 and progress = 25 the estimate is 50_000,
        // and a larger file on disk or stored count wins over it.
        return maxOf(fileBytes, progressBytes, record.currentBytes)
    }

    private fun mapStatus(downloadState: Status, currentStatus: String): String {
        return when (downloadState) {
            Status.STARTED,
            Status.PROGRESS -> RecordStatus.DOWNLOADING.value

            Status.QUEUED,
            Status.DEFAULT -> RecordStatus.QUEUED.value

            Status.PAUSED -> RecordStatus.PAUSED.value

            // A cancel arriving after completion does not demote the record; any other cancel
            // becomes PAUSED.
            Status.CANCELLED -> {
                if (currentStatus == RecordStatus.COMPLETED.value) RecordStatus.COMPLETED.value
                else RecordStatus.PAUSED.value
            }

            Status.FAILED -> RecordStatus.ERROR.value
            Status.SUCCESS -> RecordStatus.COMPLETED.value
        }
    }

    private suspend fun startDownload(record: DownloadRecord) {
        // The folder is re-checked on every start in case it was removed after the lazy value was
        // created.
        val directory = ensureDownloadsFolder().absolutePath
        // The headers are copied into a mutable map so a default can be added without touching the
        // parsed result.
        val headers = HashMap(parseHeaders(record.headersJson))
        // Ask the server not to compress the body.
        if (!headers.containsKey("Accept-Encoding")) {
            headers["Accept-Encoding"] = "identity"
        }
        // When the downloader already holds this id, it is retried instead of starting a second
        // request, and the status is left unchanged.
        if (isDownloadRunning(record.fileId)) {
            downloader.retry(record.fileId)
            return
        }
        // The fileId goes in as the tag, which applyDownloadResults uses to find this record
        // again.
        recordRepository.updateStatus(record.fileId, RecordStatus.QUEUED.value, null)
        downloader.downloadSync(
            record.url,
            directory,
            record.savePath,
            record.fileId,
            record.sourceMediaName ?: record.name,
            headers
        )
    }

    private suspend fun resumeWaitingDownloads() {
        // Only QUEUED records and those paused while waiting for Wi-Fi are started; user-paused
        // records are left alone.
        if (!isDownloadAllowed()) return
        recordRepository.getAll()
            .filter { record ->
                record.status == RecordStatus.QUEUED.value ||
                    (record.status == RecordStatus.PAUSED.value && record.errorMessage == WAITING_FOR_WIFI)
            }
            .forEach { record ->
                startDownload(record)
            }
    }

    private suspend fun pauseWaitingForWifi() {
        // The record is marked before the downloader pauses. Its later PAUSED event then keeps
        // WAITING_FOR_WIFI, because applyDownloadResults keeps the message when the record already
        // has it.
        recordRepository.getAll()
            .filter { it.status == RecordStatus.DOWNLOADING.value || it.status == RecordStatus.QUEUED.value }
            .forEach { record ->
                recordRepository.updateStatus(record.fileId, RecordStatus.PAUSED.value, WAITING_FOR_WIFI)
                downloader.pause(record.fileId)
            }
    }

    private suspend fun reconcileRecords() {
        recordRepository.getAll().forEach { record ->
            if (record.status == RecordStatus.COMPLETED.value && !isDownloadComplete(record)) {
                recordRepository.delete(record.fileId)
                return@forEach
            }
            if (!isDownloadRunning(record.fileId)) {
                if (record.status != RecordStatus.COMPLETED.value && isDownloadComplete(record)) {
                    // For example, a QUEUED record with totalBytes 0 and a 5000-byte file becomes
                    // COMPLETED with 5000 downloaded and 5000 total.
                    val fileSize = getDownloadFile(record).length()
                    recordRepository.updateProgress(
                        id = record.fileId,
                        status = RecordStatus.COMPLETED.value,
                        downloadedBytes = fileSize,
                        totalBytes = maxOf(record.totalBytes, fileSize),
                        errorMessage = null
                    )
                    return@forEach
                }
                if (record.status == RecordStatus.DOWNLOADING.value || record.status == RecordStatus.QUEUED.value) {
                    recordRepository.updateStatus(record.fileId, RecordStatus.PAUSED.value, null)
                }
            }
        }
    }

    private fun parseHeaders(json: String?): Map<String, String> {
        // Null, blank or malformed JSON, or JSON that parses to null, yields an empty map, so the
        // download still starts without the stored headers.
        if (json.isNullOrBlank()) return emptyMap()
        return runCatching<Map<String, String>> {
            gson.fromJson<Map<String, String>>(
                json,
                object : TypeToken<Map<String, String>>() {}.type
            ) ?: emptyMap()
        }.getOrDefault(emptyMap<String, String>())
    }

    companion object {
        /**
         * This text is both shown as the error and compared by equality to recognise records
         * paused for lack of Wi-Fi.
         */
        private const val WAITING_FOR_WIFI = "Waiting for Wi-Fi"
        private const val INVALID_FILE_ERROR = "Downloaded file is invalid"
        private const val DOWNLOADS_FOLDER = "Downloads"

        @Volatile
        private var instance: MediaDownloadManager? = null

        fun getInstance(context: Context): MediaDownloadManager {
            return instance ?: synchronized(this) {
                instance ?: MediaDownloadManager(context).also { instance = it }
            }
        }
    }
}
