package app.data

import app.library.dao.LibraryScanFileAdapters
import app.library.dao.ScanFolderDaoImpl
import app.library.dao.ScanJobDaoImpl
import app.library.dao.TmdbTvCacheStore
import app.model.LibraryScanFileEntity
import app.model.LibraryScanFolderEntity
import app.model.LibraryScanJobEntity
import app.model.TmdbTvCacheEntity
import java.util.Date
import kotlinx.coroutines.flow.Flow

class FileCacheRepository(
    private val jobDao: ScanJobDaoImpl,
    internal val folderDao: ScanFolderDaoImpl,
    internal val fileDao: LibraryScanFileAdapters,
    private val tvCacheDao: TmdbTvCacheStore
) {
    /**
     * With folderId "a/b" the prefix is "a/b/", which matches "a/b/c" but not "a/bc".
     */
    suspend fun deleteFilesUnderFolder(sectionId: String, sourceId: String, folderId: String) {
        // Prefix of every path below the folder
        fileDao.deleteUnderFolderMutable(sectionId, sourceId, folderId, folderId + "/")
    }

    /**
     * Passes the same sectionId to all four DAOs in this order; the cache and folder rows are found
     * through the section's jobs, so the jobs go after them. Each call is separate, so if one
     * throws, the later deletions never run and the earlier ones stay done.
     */
    suspend fun deleteByPath(sectionId: String) {
        tvCacheDao.deleteByPattern(sectionId)
        folderDao.deleteUnderSourceId(sectionId)
        jobDao.deleteByFolderId(sectionId)
        fileDao.deleteByJobId(sectionId)
    }

    suspend fun findFile(sourceId: String, folderId: String, path: String) =
        fileDao.getFileBySectionAndPath(sourceId, folderId, path)

    suspend fun getJob(sourceId: String) =
        jobDao.getJob(sourceId)

    suspend fun getScanFolder(jobId: String, folderId: String) =
        folderDao.getScanFolder(jobId, folderId)

    suspend fun getRunningJob(sectionId: String) =
        jobDao.getRunningJob(sectionId)

    suspend fun getPendingJobs() =
        jobDao.getPendingJobs()

    val scanJobs: Flow<List<LibraryScanJobEntity>>
        get() = jobDao.observeJobs()

    suspend fun getTvCache(cacheKey: String) =
        tvCacheDao.getByKey(cacheKey)

    /**
     * The Date is taken here, at call time, not supplied by the caller.
     */
    suspend fun markFolderAccessed(sourceId: String) {
        folderDao.resetError(sourceId, Date())
    }

    suspend fun deleteFolder(folderId: String) {
        folderDao.deleteById(folderId)
    }

    suspend fun insertFile(file: LibraryScanFileEntity) {
        fileDao.upsert(file)
    }

    suspend fun insertFolder(folder: LibraryScanFolderEntity) {
        folderDao.insertFolder(folder)
    }

    suspend fun insertJob(job: LibraryScanJobEntity) {
        jobDao.insertJob(job)
    }

    suspend fun insertTvCache(cache: TmdbTvCacheEntity) {
        tvCacheDao.insert(cache)
    }
}
