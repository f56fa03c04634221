/*
 * Loads the scan folders stored under one key by running a ScanFoldersByJobQuery through Room's
 * performSuspending on the folder DAO's database.
 */
package app.library.scan

import androidx.room.util.performSuspending
import app.library.dao.ScanFoldersByJobQuery
import kotlinx.coroutines.CoroutineScope

class FetchKeyLambda(
    val repository: LibraryScanRepository,
    val key: String
) : suspend (CoroutineScope) -> List<ScanFolderEntity> {
    override suspend fun invoke(scope: CoroutineScope): List<ScanFolderEntity> {
        val dao = repository.scanJobDao.folderDao
        // The true and false flags ask Room for a read-only call outside a transaction.
        return performSuspending(dao.database, true, false, ScanFoldersByJobQuery(dao, key))
    }
}
