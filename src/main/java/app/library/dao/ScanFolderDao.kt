package app.library.dao

import app.model.LibraryScanFolderEntity
import java.util.Date

/**
 * Queries on library_scan_folders. ScanFolderDaoImpl runs each one on the database.
 */
interface ScanFolderDao {
    suspend fun insertFolder(folder: LibraryScanFolderEntity)

    /**
     * RUNNING and FAILED folders of the job go back to PENDING.
     */
    suspend fun resetError(jobId: String, updatedAt: Date)

    suspend fun getFoldersByJob(jobId: String): List<LibraryScanFolderEntity>

    /**
     * Returns null when the job has no record for this folder id.
     */
    suspend fun getScanFolder(jobId: String, folderId: String): LibraryScanFolderEntity?
}
