package app.library.scan

import android.content.Context
import app.aliyun.MediaFile
import app.data.FileCacheRepository
import app.data.LibraryRepository
import app.data.LocalDownloadRepository
import app.data.PlayerSourceRepository
import app.library.ui.HomeMedia
import app.model.LibraryFolderEntity
import app.model.LibraryScanFileEntity
import app.model.ScanFolderEntity
import app.model.VideoPlayProgress
import app.storage.ExternalStorageManager
import app.storage.StorageException
import com.melrelio.app.data.database.MediaLibraryDatabase
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class LibraryScanRepository(
    private val appContext: Context,
    private val database: MediaLibraryDatabase,
    private val libraryRepository: LibraryRepository,
    private val libraryFileRepository: PlayerSourceRepository,
    private val scanJobRepository: FileCacheRepository,
    private val localDownloadRepository: LocalDownloadRepository,
    private val libraryFileResolver: LibraryFileResolver,
) {
    // Adds a folder record for every folder that the job does not know yet.
    suspend fun insertFolderRecords(jobId: String, folders: List<LibraryFolderEntity>) {
        val dao = scanJobRepository.folderDao()
        for (folder in folders) {
            // Folders the job already has a record for are skipped, never updated.
            val existing = dao.findByFolderId(jobId, folder.folderId)
            if (existing == null) {
                scanJobRepository.insertFolderRecord(
                    ScanFolderEntity(
                        recordId = "${jobId}:${folder.folderId}".toByteArray().let {
                            // Name-based UUID of "jobId:folderId", so the same job and folder
                            // always produce the same record id.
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

    suspend fun clearSection(sectionId: String) = withContext(Dispatchers.IO) {
        libraryRepository.clearSection(sectionId)
    }

    /**
     * Blocks the calling thread until the query returns.
     */
    fun isFolderKnown(sourceId: String, folderPath: String): Boolean = runBlocking(Dispatchers.IO) {
        libraryRepository.hasFolder(sourceId, folderPath)
    }

    suspend fun markFailed(
        recordId: String,
        sourceId: String,
        folderPath: String,
        file: MediaFile,
        existing: LibraryScanFileEntity?,
        errorMessage: String,
    ) {
        // A reused row keeps its retry count, so each failure raises it by one from the stored
        // value.
        val entity = existing ?: newSection(
            sourceId = sourceId,
            folderPath = folderPath,
            file = file,
        )

        scanJobRepository.updateFile(
            entity.copy(
                fileRecordId = recordId,
                status = "FAILED",
                errorMessage = errorMessage,
                retryCount = entity.retryCount + 1,
                updatedAt = Date(),
            )
        )
    }

    suspend fun scrapeAndSave(
        recordId: String,
        sourceId: String,
        folderPath: String,
        file: MediaFile,
        parsedTitle: String,
    ) {
        // Looked up by source, folder and path2, so a rescan updates the existing row instead of
        // adding one.
        val existing = scanJobRepository.findByFilePath(sourceId, folderPath, file.path2)
        val entity = existing ?: newSection(
            sourceId = sourceId,
            folderPath = folderPath,
            file = file,
        )
        val scrapedAt = Date()

        scanJobRepository.updateFile(
            entity.copy(
                fileRecordId = recordId,
                status = "SCRAPED",
                parsedTitle = parsedTitle,
                updatedAt = Date(),
                scrapedAt = scrapedAt,
            )
        )
    }

    suspend fun pauseForStorage(jobId: String, exception: StorageException) {
        // An unknown job id returns without tracking or notifying storage listeners.
        val job = scanJobRepository.findById(jobId) ?: return
        scanJobRepository.updateJob(
            job.copy(
                status = "WAITING_FOR_STORAGE",
                errorMessage = exception.message,
                updatedAt = Date(),
            )
        )
        // Runs after the job is saved as waiting, so tracking and storage listeners see the paused
        // state.
        trackScanResult(job, "paused", exception)
        ExternalStorageManager.getInstance(appContext).notifyChanged()
    }

    fun observeScanJobs(): Flow<List<ScanJobSnapshot>> {
        return libraryRepository.libraryDao.observeScanJobs()
    }

    private companion object {
        fun HomeMedia.withProgress(progress: VideoPlayProgress): HomeMedia {
            return copy(
                progressLastPlayTimeMs = progress.lastPlayTimeMs.time,
                progressCurrentPositionMs = progress.currentPositionMs,
                progressTotalDurationMs = progress.totalDurationMs,
            )
        }

        // Name-based UUID of the three parts joined with ':'.
        fun nameUuid(first: String, second: String, third: String): String {
            // Parts are joined as-is: ("a:b", "c", "d") and ("a", "b:c", "d") both hash "a:b:c:d"
            // and give the same UUID.
            val bytes = "$first:$second:$third".toByteArray(Charsets.UTF_8)
            return UUID.nameUUIDFromBytes(bytes).toString()
        }

        fun List<VideoPlayProgress>.filterByIds(fileId: String?, filePath: String?): List<VideoPlayProgress> {
            // Blank ids count as absent. With neither id usable the result is empty, not the whole
            // list.
            val identifiers = setOfNotNull(fileId?.takeIf { it.isNotBlank() }, filePath?.takeIf { it.isNotBlank() })
            if (identifiers.isEmpty()) return emptyList()
            // Either identifier may match either field, so a file id that equals a stored path
            // also matches.
            return filter { progress -> progress.fileId in identifiers || progress.filePath in identifiers }
        }
    }
}
