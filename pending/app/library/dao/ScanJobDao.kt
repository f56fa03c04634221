package app.library.dao

import app.model.LibraryScanJobEntity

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
}
