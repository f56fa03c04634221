/*
 * Finds media rows that match the trimmed query and returns an empty list for blank input without
 * touching the database. Otherwise the rows are deduplicated by TMDB key and converted to home
 * media.
 */
package app.library.scan

import androidx.room.util.performSuspending
import app.library.dao.SectionMediaQuery

internal class TrimmedQueryLookupLambda(
    private val repo: LibraryScanRepository,
    private val query: String
) {
    suspend operator fun invoke() =
        query.trim().let { trimmedQuery ->
            if (trimmedQuery.isEmpty()) emptyList<Any?>()
            else {
                val mediaDao = repo.cacheLookup.mediaDao
                val rows = performSuspending(mediaDao.database, true, false, SectionMediaQuery(mediaDao, trimmedQuery))
                // The rows are cast to ScrapedMediaEntity before deduplication.
                repo.toHomeMedia(repo.distinctByTmdbKey(rows as List<app.model.ScrapedMediaEntity>))
            }
        }
}
