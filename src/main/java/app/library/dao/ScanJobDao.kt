package app.library.dao

import app.model.LibraryScanJobEntity
import kotlinx.coroutines.flow.Flow

/**
 * Queries on library_scan_jobs. ScanJobDaoImpl runs each one on the database.
 */
interface ScanJobDao {
    /**
     * INSERT OR REPLACE: a job whose job_id already exists overwrites that row.
     */
    suspend fun insertJob(job: LibraryScanJobEntity)

    /**
     * Returns null when no row has this job_id.
     */
    suspend fun getJob(jobId: String): LibraryScanJobEntity?

    suspend fun findJob(jobId: String): LibraryScanJobEntity?

    /**
     * The latest QUEUED or RUNNING job of the section; null when it has none.
     */
    suspend fun getRunningJob(sectionId: String): LibraryScanJobEntity?

    /**
     * The newest job of each section, when that job waits for storage.
     */
    suspend fun getPendingJobs(): List<LibraryScanJobEntity>

    /**
     * The most recently updated jobs, emitted again whenever library_scan_jobs changes.
     */
    fun observeJobs(): Flow<List<LibraryScanJobEntity>>
}
