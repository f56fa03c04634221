/*
 * Searches episode rows with the trimmed query and turns each match into a HomeMedia. Genres are
 * parsed from the stored list, and the row's update time is passed as epoch milliseconds.
 */
package app.library.scan

import app.library.ui.HomeMedia
import app.library.ui.LibraryEntityMapper

class QueryLoader(private val repository: LibraryScanRepository, private val rawQuery: String) {
    public suspend fun load(): List<HomeMedia> {
    val query = rawQuery.trim()
    // A blank or whitespace-only query returns an empty list and never reaches the database.
    if (query.isEmpty()) return emptyList()
        return repository.cacheLookup.episodeDao.search(query).map { entity ->
            HomeMedia(
                entity.id,
                entity.title,
                entity.originalTitle,
                entity.overview,
                entity.posterPath,
                entity.backdropPath,
                entity.logoPath,
                entity.releaseDate,
                entity.mediaType,
                entity.rating,
                entity.updatedAt.time,
                LibraryEntityMapper.parseList(entity.genres),
                episodeCount = entity.episodeCount,
                folderPath = entity.folderPath
            )
        }
    }

}
