/*
 * Runs a RecentTvCacheQuery built from the repository's recent-TV cache DAO through Room's
 * suspending helper on that DAO's database.
 */
package app.library.scan

import androidx.room.util.performSuspending
import app.library.dao.RecentTvCacheQuery

class ClearCacheLambda(
    private val repository: LibraryScanRepository
) {
    suspend operator fun invoke() = repository.database.recentTvCacheDao.let { recentTvCacheDao ->
        performSuspending(recentTvCacheDao.database, true, false, RecentTvCacheQuery(recentTvCacheDao))
    }
}
