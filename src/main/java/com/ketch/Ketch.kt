/*
 * Downloads files over HTTP and keeps each task's state in a database row that observeDownloads
 * exposes as a Flow. downloadSync writes the row and calls start, which launches a job that waits
 * for a slot permit and then runs the transfer in run, writing progress to the row as it goes.
 * Pause, resume, retry, cancel and clearDb are queued through act and applied one at a time. They
 * share the jobs map with start and run.
 */
package com.ketch

import android.content.Context
import android.util.Log
import app.data.store.DownloadStatus
import com.ketch.internal.database.DownloadEntity
import com.ketch.internal.utils.toDownloadModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloader over OkHttp whose tasks live in the `downloads` table. Each task is keyed by an id
 * made from url, path and file name and grouped by tag; a task resumes with a Range request from
 * the bytes already on disk. At most as many tasks run at once as the client's dispatcher allows.
 */
class Ketch private constructor(
    context: Context,
    private val okHttpClient: OkHttpClient,
    private val enableLogs: Boolean,
) {
    private val dao = DownloadStatus.getInstance(context.applicationContext).downloadDao()
    /**
     * These are the transfer jobs. SupervisorJob keeps one task's failure from cancelling the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Actions run one after another, in the order they were called.
    private val actions = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    /**
     * The lock is held for a whole action. The blocks suspend on the DAO and on cancelAndJoin, and
     * without the lock the single thread could start the next action during that wait.
     */
    private val actionLock = Mutex()
    /**
     * Maps each id to the job launched for it, whether running or waiting for a slot; run removes
     * its own entry when it ends.
     */
    private val jobs = ConcurrentHashMap<Int, Job>()
    private val slots = Semaphore(okHttpClient.dispatcher.maxRequests.coerceAtLeast(1))

    fun observeDownloads(): Flow<List<DownloadModel>> = dao.getAllEntityFlow().map { list -> list.map { it.toDownloadModel() } }

    suspend fun getDownloadModelByTag(tag: String): List<DownloadModel> = dao.getAllEntityByTag(tag).map { it.toDownloadModel() }

    /** Stores the task and starts it; a task with the same id that is still active is left running. Returns the id. */
    suspend fun downloadSync(
        url: String,
        path: String,
        fileName: String,
        tag: String = "",
        metaData: String = "",
        headers: HashMap<String, String> = hashMapOf(),
    ): Int {
        // The same url, path and file name always give the same id, so calling again for one file
        // addresses the same row.
        val id = "$url$path$fileName".hashCode()
        val existing = dao.find(id)
        // With no row, or with a job that has finished or been cancelled, the task is written and
        // started again.
        if (existing != null && jobs[id]?.isActive == true) return id
        val now = System.currentTimeMillis()
        // Byte counts carry over from an earlier row, so a re-queued task keeps showing what it
        // had until run measures the file again.
        dao.insert(
            DownloadEntity(
                url = url, path = path, fileName = fileName, tag = tag, id = id,
                headersJson = Json.encodeToString(headers), timeQueued = now, status = Status.QUEUED.name,
                totalBytes = existing?.totalBytes ?: 0L, downloadedBytes = existing?.downloadedBytes ?: 0L,
                uuid = UUID.randomUUID().toString(), lastModified = now, userAction = "START", metaData = metaData,
            )
        )
        start(id)
        return id
    }

    fun pause(id: Int) = act { pauseTask(id) }

    fun pause(tag: String) = act { dao.getAllEntityByTag(tag).forEach { pauseTask(it.id) } }

    fun resume(id: Int) = act { restart(id, "RESUME") }

    fun retry(id: Int) = act { restart(id, "RETRY") }

    fun retry(tag: String) = act { dao.getAllEntityByTag(tag).forEach { restart(it.id, "RETRY") } }

    fun cancel(id: Int) = act { cancelTask(id) }

    fun cancel(tag: String) = act { dao.getAllEntityByTag(tag).forEach { cancelTask(it.id) } }

    /** Drops the task's row; the downloaded file stays for its owner to keep or delete. */
    fun clearDb(id: Int) = act { stop(id); dao.remove(id) }

    fun clearDb(tag: String) = act { dao.getAllEntityByTag(tag).forEach { stop(it.id); dao.remove(it.id) } }

    /**
     * Returns at once; the block runs later on the single-thread scope, in call order.
     */
    private fun act(block: suspend () -> Unit) {
        actions.launch { actionLock.withLock { block() } }
    }

    private fun stop(id: Int) {
        jobs.remove(id)?.cancel()
    }

    private suspend fun pauseTask(id: Int) {
        // Waiting here lets the job's last progress write land before PAUSED is stored, rather
        // than after it.
        jobs[id]?.cancelAndJoin()
        stop(id)
        val entity = dao.find(id) ?: return
        if (entity.status == Status.SUCCESS.name) return
        dao.update(entity.copy(status = Status.PAUSED.name, userAction = "PAUSE", speedInBytePerMs = 0f, lastModified = System.currentTimeMillis()))
    }

    private suspend fun cancelTask(id: Int) {
        jobs[id]?.cancelAndJoin()
        stop(id)
        val entity = dao.find(id) ?: return
        // A finished file is kept; a partial one is of no use once cancelled.
        if (entity.status != Status.SUCCESS.name) File(entity.path, entity.fileName).delete()
        // downloadedBytes goes to 0 along with the deleted partial file. A finished task keeps its
        // count but is still marked CANCELLED.
        dao.update(entity.copy(status = Status.CANCELLED.name, userAction = "CANCEL", downloadedBytes = if (entity.status == Status.SUCCESS.name) entity.downloadedBytes else 0L, speedInBytePerMs = 0f, lastModified = System.currentTimeMillis()))
    }

    /**
     * Requeues the task with failureReason cleared. The counts and the partial file stay, so run
     * resumes from the bytes on disk. A missing row does nothing.
     */
    private suspend fun restart(id: Int, action: String) {
        val entity = dao.find(id) ?: return
        dao.update(entity.copy(status = Status.QUEUED.name, userAction = action, failureReason = "", lastModified = System.currentTimeMillis()))
        start(id)
    }

    private fun start(id: Int) {
        stop(id)
        // Any previous job for the id was cancelled just above. The new job stays QUEUED until a
        // slot permit is free.
        jobs[id] = scope.launch { slots.withPermit { run(id) } }
    }

    private suspend fun run(id: Int) {
        var entity = dao.find(id) ?: return
        entity = entity.copy(status = Status.STARTED.name, lastModified = System.currentTimeMillis()).also { dao.update(it) }
        val file = File(entity.path, entity.fileName)
        try {
            file.parentFile?.mkdirs()
            // The bytes on disk set the resume point: with 3,145,728 bytes present, the request
            // carries Range: bytes=3145728-.
            val onDisk = if (file.exists()) file.length() else 0L
            val headers = if (entity.headersJson.isNotEmpty()) Json.decodeFromString<HashMap<String, String>>(entity.headersJson) else hashMapOf()
            val request = Request.Builder().url(entity.url).apply {
                headers.forEach { (name, value) -> header(name, value) }
                if (onDisk > 0) header("Range", "bytes=$onDisk-")
            }.build()
            val call = okHttpClient.newCall(request)
            val response = runInterruptible { call.execute() }
            response.use {
                // 416: the file on disk already holds every byte the server has.
                if (it.code == 416 && onDisk > 0) {
                    dao.update(entity.copy(status = Status.SUCCESS.name, totalBytes = onDisk, downloadedBytes = onDisk, speedInBytePerMs = 0f, lastModified = System.currentTimeMillis()))
                    return
                }
                if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                val body = it.body ?: throw IOException("Empty response body")
                // Only a 206 continues the file. A 200 to a Range request carries the whole file,
                // so the file is rewritten from byte 0.
                val append = onDisk > 0 && it.code == 206
                var downloaded = if (append) onDisk else 0L
                // On a 206 the body length is what remains, so 1,000 bytes on disk plus a
                // 4,000-byte body gives 5,000. An unknown length gives 0, which turns off the
                // completeness check below.
                val total = body.contentLength().let { length -> if (length > 0) length + downloaded else 0L }
                val eTag = it.header("ETag").orEmpty()
                entity = entity.copy(status = Status.PROGRESS.name, totalBytes = total, downloadedBytes = downloaded, eTag = eTag).also { e -> dao.update(e) }
                var lastReport = System.currentTimeMillis()
                var bytesSinceReport = 0L
                FileOutputStream(file, append).use { output ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            // Checked once per 64 KiB chunk, so pause and cancel stop the loop
                            // between reads; runInterruptible also breaks a read that is blocked
                            // on the network.
                            currentCoroutineContext().ensureActive()
                            val read = runInterruptible { input.read(buffer) }
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            downloaded += read
                            bytesSinceReport += read
                            val now = System.currentTimeMillis()
                            // Progress is written at most every 500 ms. Speed is the bytes over
                            // the elapsed ms in that window, so 2,000,000 bytes in 500 ms gives
                            // 4000.
                            if (now - lastReport >= 500) {
                                val speed = bytesSinceReport.toFloat() / (now - lastReport)
                                entity = entity.copy(downloadedBytes = downloaded, speedInBytePerMs = speed, lastModified = now).also { e -> dao.update(e) }
                                lastReport = now
                                bytesSinceReport = 0L
                            }
                        }
                    }
                }
                // With a known total, an early end becomes FAILED below, and the partial file
                // stays for a later resume.
                if (total > 0 && downloaded < total) throw IOException("Connection closed at $downloaded of $total bytes")
                dao.update(entity.copy(status = Status.SUCCESS.name, totalBytes = if (total > 0) total else downloaded, downloadedBytes = downloaded, speedInBytePerMs = 0f, lastModified = System.currentTimeMillis()))
                log("Download $id finished: ${file.path}")
            }
        } catch (exception: kotlinx.coroutines.CancellationException) {
            // Rethrown so that a pause or cancel is not stored as FAILED; pauseTask or cancelTask
            // writes the status after the job ends.
            throw exception
        } catch (exception: Exception) {
            log("Download $id failed: ${exception.message}")
            dao.find(id)?.let { current ->
                dao.update(current.copy(status = Status.FAILED.name, failureReason = exception.message ?: exception.javaClass.simpleName, speedInBytePerMs = 0f, lastModified = System.currentTimeMillis()))
            }
        } finally {
            // Removes the entry only if it still maps to this job, so a newer job that start
            // placed for the same id stays.
            currentCoroutineContext()[Job]?.let { jobs.remove(id, it) }
        }
    }

    private fun log(message: String) {
        if (enableLogs) Log.d("Ketch", message)
    }

    companion object {
        fun builder() = Builder()

        class Builder {
            private var downloadConfig = DownloadConfig()
            private var okHttpClient: OkHttpClient? = null
            private var enableLogs = false

            fun setDownloadConfig(config: DownloadConfig) = apply { downloadConfig = config }

            fun setOkHttpClient(client: OkHttpClient) = apply { okHttpClient = client }

            fun enableLogs(enable: Boolean = true) = apply { enableLogs = enable }

            // A client from setOkHttpClient is used as given, and the DownloadConfig timeouts do
            // not apply to it.
            fun build(context: Context): Ketch = Ketch(
                context,
                okHttpClient ?: OkHttpClient.Builder()
                    .connectTimeout(downloadConfig.connectTimeOutInMs, TimeUnit.MILLISECONDS)
                    .readTimeout(downloadConfig.readTimeOutInMs, TimeUnit.MILLISECONDS)
                    .build(),
                enableLogs,
            )
        }
    }
}
