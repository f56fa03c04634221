/*
 * Forwards library-scan reads and writes to four DAOs through suspend functions, keyed by a code,
 * a database id, a path or a show id. Nearly every method is a single pass-through call.
 * deleteJobs sends one code to all four DAOs, and deleteByPathPrefix adds a descendant pattern.
 * The class holds no state beyond the DAO references.
 */
package app.library

import app.data.queries.DatabaseHolder
import app.data.queries.FileDao
import app.data.queries.ItemViewHolder
import app.data.queries.TvCacheDao
import app.model.TmdbTvCacheEntity
import app.model.LibraryScanFileEntity
import app.model.LibraryScanFolderEntity
import app.model.LibraryScanJobEntity
import java.util.Date

class MediaLibraryRepository(
    private val jobDao: DatabaseHolder,
    private val folderDao: ItemViewHolder,
    private val fileDao: FileDao,
    private val tvCacheDao: TvCacheDao
) {
    /**
     * All three keys pass through unchanged. Unlike deleteByPathPrefix, no "/%" pattern is built,
     * so the lookup uses the path exactly as given.
     */
    suspend fun queryFiles(code: String, dbId: String, path: String) =
        fileDao.getEntries(code, dbId, path)

    suspend fun deleteByPathPrefix(code: String, dbId: String, path: String) {
        // For "/tv" the second pattern is "/tv/%". The slash matches descendants without catching
        // a sibling such as "/tvx".
        fileDao.removeByPrefix(code, dbId, path, path + "/%")
    }

    suspend fun deleteJobs(code: String) {
        // Removes TV cache, folders, job and files stored under this code.
        tvCacheDao.clearPrefix(code)
        folderDao.clearEntries(code)
        jobDao.removeAll(code)
        fileDao.clearEntries(code)
    }

    suspend fun findJob(code: String) = jobDao.findByCode(code)

    suspend fun findTvCache(showId: String): TmdbTvCacheEntity? {
        // A null result passes straight through when no entry is stored for showId.
        return tvCacheDao.getEntry(showId)
    }

    suspend fun insertTvCache(entry: TmdbTvCacheEntity) {
        tvCacheDao.insertAll(entry)
    }

    suspend fun touchFolder(mediaDbId: String) {
        // Stamps the folder with the current time.
        folderDao.touch(mediaDbId, Date())
    }

    suspend fun removeFolder(mediaDbId: String) {
        folderDao.removeFolder(mediaDbId)
    }

    suspend fun insertFile(entry: LibraryScanFileEntity) {
        // This goes through mergeAll rather than a plain insert, so the DAO decides what happens
        // to an existing row.
        fileDao.mergeAll(entry)
    }

    suspend fun insertFolder(entry: LibraryScanFolderEntity) {
        folderDao.upsert(entry)
    }

    suspend fun insertJob(entry: LibraryScanJobEntity) {
        jobDao.insert(entry)
    }

}
