package app.library.scan

import android.content.Context
import app.aliyun.AliyunFileWrapper
import app.aliyun.BaiduFileWrapper
import app.aliyun.ExternalStorageFile
import app.aliyun.EvvanorFileWrapper
import app.aliyun.PlaybackFileFactory
import app.aliyun.SmbFileWrapper
import app.aliyun.WebdavFileWrapper
import app.aliyun.Yun115FileWrapper
import app.aliyun2.AliyunFileItem
import app.analytics.AnalyticsEvent
import app.util.AnalyticsTracker
import app.cloud.evvanor.EvvanorFile
import app.data.CacheLookupRepository
import app.data.DownloadRepository
import app.data.FileCacheRepository
import app.data.PlayerSourceRepository
import app.logging.WebdavFile
import app.model.LibraryFolderEntity
import app.model.LibraryScanFileEntity
import app.model.PlayerSource
import app.model.LibraryScanFolderEntity
import app.model.LibraryScanJobEntity
import baidu.api.BaiduYunFile
import com.google.gson.Gson
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.recognizer.BluRayFileEntry
import com.melrelio.recognizer.BluRayInspectResult
import com.melrelio.recognizer.MelreLioRecognizer
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Semaphore
import yun115.Yun115File

class LibraryRepository(
    private val appContext: Context,
    private val database: MediaLibraryDatabase,
    private val cacheLookup: CacheLookupRepository,
    private val cacheIndex: PlayerSourceRepository,
    private val scanJobDao: FileCacheRepository,
    private val folderDao: DownloadRepository,
    private val artworkSource: CatalogExternalRating,
    private val tmdbApi: DownloadStatusTracker
) {
    private val gson = Gson()
    /**
     * SupervisorJob keeps one failed scan coroutine from cancelling the others, and the IO
     * dispatcher suits the blocking database and network calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val activeJobs = ConcurrentHashMap<String, AtomicBoolean>()
    private val pendingJobs = ConcurrentHashMap<String, AtomicBoolean>()
    /**
     * Both semaphores must be assigned before first use. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scanPermits: Semaphore
    private lateinit var folderPermits: Semaphore
    /**
     * Starts idle, with no running scan, no current library or folder, and no error.
     */
    private val scanState: StateFlow<LibraryScanState> = MutableStateFlow(
        LibraryScanState(
            isRunning = false,
            currentLibrary = null,
            currentFolder = null,
            lastErrorMessage = null
        )
    )

    private suspend fun saveDiscoveredFiles(
        sourceId: String,
        jobId: String,
        sectionId: String,
        files: List<app.aliyun.MediaFile>
    ) {
        // Each file reuses the row returned for its job, section and path, or else gets a new row
        // whose id comes from makeId(jobId, sectionId, path). The copy then sets the source, file
        // id, name, DISCOVERED status and discovery time, so those fields never keep older values.
        val jobFiles = files.map { file ->
            (scanJobDao.deleteFilesInFolder(
                jobId = jobId,
                sectionId = sectionId,
                folderPath = file.path
            ) ?: LibraryScanFileEntity(
                id = makeId(jobId, sectionId, file.path),
                jobId = jobId,
                sectionId = sectionId,
                folderPath = file.path,
                fileId = file.absolutePath,
                relativePath = file.name
            )).copy(
                sourceId = sourceId,
                fileId = file.absolutePath,
                relativePath = file.name,
                status = "DISCOVERED",
                discoveredAt = Date()
            )
        }
        // All rows are written in one upsert, and an empty list writes nothing.
        scanJobDao.fileDao.upsertAll(jobFiles)
    }

    /**
     * Overwrites triggerType with the priority name, and keeps an existing startedAt so a job that
     * is started again reports its first start time.
     */
    private suspend fun startLibraryScan(job: LibraryScanJobEntity, priority: ScanPriority) {
        AnalyticsTracker.track(
            AnalyticsEvent.LIBRARY_SCAN_STARTED,
            properties = scanProperties(
                job = job,
                priority = priority.name
            )
        )
        scanJobDao.insertJob(
            job.copy(
                status = "RUNNING",
                triggerType = priority.name,
                startedAt = job.startedAt ?: Date(),
                updatedAt = Date()
            )
        )
    }

    private suspend fun finishLibraryScan(job: LibraryScanJobEntity) {
        val completedAt = Date()
        // The job is always stored as COMPLETED. A non-null lastError only changes the reported
        // result to "error".
        scanJobDao.insertJob(
            job.copy(
                status = "COMPLETED",
                completedAt = completedAt,
                updatedAt = Date()
            )
        )
        trackScanResult(
            job = job,
            result = if (job.lastError == null) "success" else "error",
            null
        )
    }

    private suspend fun markTaskCompleted(task: LibraryScanFolderEntity) {
        // Clears any error left by an earlier failed attempt.
        scanJobDao.insertFolder(
            task.copy(
                scanStatus = "COMPLETED",
                lastError = null,
                updatedAt = Date(),
                completedAt = Date()
            )
        )
    }

    /**
     * completedAt is left as it was, so a failed task keeps any earlier completion time.
     */
    private suspend fun markTaskFailed(task: LibraryScanFolderEntity, error: String) {
        scanJobDao.insertFolder(
            task.copy(
                scanStatus = "FAILED",
                lastError = error,
                updatedAt = Date()
            )
        )
    }

    private suspend fun selectBluRayMainFile(
        allFiles: List<app.aliyun.MediaFile>,
        inspectResult: BluRayInspectResult
    ): app.aliyun.MediaFile? {
        // Handles two layouts. If the current folder is BDMV, its stream folder is taken straight
        // from allFiles. Otherwise the BDMV child is found first and the stream folder is looked
        // up among its children. A missing or out-of-range index at any step returns null instead
        // of throwing.
        val streamFolder = when {
            inspectResult.currentFolderIsBdmv -> {
                val streamIndex = inspectResult.streamChildIndex
                allFiles.getOrNull(streamIndex ?: return null)
            }
            else -> {
                val bdmvIndex = inspectResult.bdmvChildIndex ?: return null
                val bdmvFolder = allFiles.getOrNull(bdmvIndex) ?: return null
                val bdmvChildren = bdmvFolder.listChildren()
                val streamIndex = MelreLioRecognizer.findBluRayStreamFolderIndex(
                    bdmvChildren.map { BluRayFileEntry(it.path, it.name, it.absolutePath, it.isFolder(), it.size) }
                )
                bdmvChildren.getOrNull(streamIndex ?: return null)
            }
        } ?: return null
        val streamChildren = streamFolder.listChildren()
        // Picks the main stream only among the stream folder's direct children. No match gives
        // null.
        val mainStreamIndex = MelreLioRecognizer.selectBluRayMainStreamIndex(
            streamChildren.map { BluRayFileEntry(it.path, it.name, it.absolutePath, it.isFolder(), it.size) }
        )
        return streamChildren.getOrNull(mainStreamIndex ?: return null)
    }

    private fun createFileItem(playerSource: PlayerSource, folder: LibraryFolderEntity): app.aliyun.MediaFile? {
        return when (playerSource.type) {
            "webdav" -> {
                WebdavFileWrapper(WebdavFile(
                    name = folder.folderName,
                    path = folder.folderPath,
                    absolutePath = "",
                    true,
                    null,
                    null,
                    null,
                    null
                ), playerSource)
            }
            "aliyun" -> {
                // Aliyun folders are stored as "driveId+fileId" in folderId
                val parts = folder.folderId.split("+", limit = 2)
                // With limit = 2 only the first "+" splits, so a fileId that itself contains "+"
                // stays whole. A folderId with no "+" yields no item.
                if (parts.size != 2) return null
                val (driveId, fileId) = parts
                val aliyunFile = AliyunFileItem(driveId, fileId, folder.folderName)
                    .copy(path = folder.folderPath)
                AliyunFileWrapper(aliyunFile, playerSource)
            }
            "smb" -> {
                // SMB folders: use folderPath for subpath/share, folderName for display
                val pathParts = folder.folderPath.split("/", limit = 2)
                val shareName = pathParts.firstOrNull() ?: ""
                val displayName = folder.folderName
                if (pathParts.size == 1) {
                    SmbFileWrapper(
                        name = displayName,
                        path = shareName,
                        size = null,
                        lastModified = null,
                        isDir = true,
                        isRoot = true,
                        shareName = shareName,
                        source = playerSource
                    )
                } else {
                    val subpath = "/${pathParts[1]}"
                    SmbFileWrapper(
                        name = displayName,
                        path = subpath,
                        size = null,
                        lastModified = null,
                        isDir = true,
                        isRoot = false,
                        shareName = shareName,
                        source = playerSource
                    )
                }
            }
            "115" -> {
                val yun115File = Yun115File(
                    fid = folder.folderId,
                    aid = "1",
                    cid = "0",
                    isdir = "0",
                    n = folder.folderName,
                    fc = "0",
                    pc = "",
                    ico = "",
                    sha1 = "",
                    uid = playerSource.id,
                    path = folder.folderPath
                )
                Yun115FileWrapper(yun115File, playerSource)
            }
            "baidu" -> {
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
                val evvanorFile = EvvanorFile(
                    type = 2,
                    id = folder.folderId,
                    name = folder.folderName,
                    sourceId = playerSource.id,
                    path = folder.folderPath
                )
                EvvanorFileWrapper(evvanorFile, playerSource)
            }
            "external_storage" -> {
                // For external storage, folderId holds the absolute path and folderPath is not
                // used.
                ExternalStorageFile(
                    absolutePath = folder.folderId,
                    name = folder.folderName,
                    location = null,
                    fileSize = null,
                    isDir = true,
                    source = playerSource
                )
            }
            else -> PlaybackFileFactory.createFromSource(playerSource, appContext)
        }
    }
}
