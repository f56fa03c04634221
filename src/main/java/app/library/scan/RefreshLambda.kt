package app.library.scan

import androidx.room.util.performSuspending
import app.library.dao.RecentScrapedMediaQuery
import kotlinx.coroutines.CoroutineScope
import app.model.ScrapedMediaEntity

class RefreshLambda(
    val repository: LibraryScanRepository,
    val key: String
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.cacheLookup.mediaDao
        // Loads recent jobs in a read-only call, then turns them into home media with this
        // repository.
        val jobs = performSuspending(dao.database, true, false, RecentScrapedMediaQuery(dao, key)) as List<ScrapedMediaEntity>
        return repository.toHomeMedia(jobs)
    }
}
