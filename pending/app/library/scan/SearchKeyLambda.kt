/*
 * Loads the scan file list items stored under one key by running a ScanFileListQuery through
 * Room's performSuspending on the file DAO's database.
 */
package app.library.scan

import androidx.room.util.performSuspending
import app.library.dao.ScanFileListQuery
import kotlinx.coroutines.CoroutineScope

class SearchKeyLambda(
    val repository: LibraryScanRepository,
    val key: String
) : suspend (CoroutineScope) -> List<ScanFileListItem> {
    override suspend fun invoke(scope: CoroutineScope): List<ScanFileListItem> {
        val dao = repository.scanJobDao.fileDao
        // As with the folder lookup, the flags request a read-only call outside a transaction.
        return performSuspending(dao.database, true, false, ScanFileListQuery(dao, key))
    }
}
