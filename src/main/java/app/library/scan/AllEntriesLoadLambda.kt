/*
 * Runs a DatabaseFunction1 with code 1 over the scan-job DAO through Room's suspending helper on
 * that DAO's database.
 */
package app.library.scan

import androidx.room.util.performSuspending
import app.data.store.DatabaseFunction1

internal class AllEntriesLoadLambda(private val repository: LibraryScanRepository) {
    suspend operator fun invoke() = repository.database.scanJobDao().let { scanJobDao ->
        performSuspending(scanJobDao.database, true, false, DatabaseFunction1(1, scanJobDao))
    }
}
