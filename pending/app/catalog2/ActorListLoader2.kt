/*
 * Collects cross-source seed matches for one actor entry by querying each configured source folder
 * concurrently. loadMatches turns the entry into a CatalogWork, runs one ActorListLoader per
 * folder on the IO dispatcher inside the caller's scope, then merges, de-duplicates and orders the
 * results.
 */
package app.catalog2

import app.ui.compose.MetadataRepository
import app.catalog.CatalogWork
import com.melrelio.app.ui.actor.ActorEntry
import com.melrelio.app.ui.actor.MediaKind
import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ActorListLoader2(
    private val request: ActorEntry,
    private val repository: MetadataRepository,
    private val oosRoute: String
) {


    suspend fun loadMatches(scope: CoroutineScope): List<CrossSourceSeedMatch> {
        val folders = repository.sourceService.folders.value
        // Titles are positional: the first becomes title, or empty if there are none, and the
        // second, if present, becomes originalTitle; any kind other than TV is sent as movie.
        val orm = CatalogWork(
            releaseYear = request.year,
            tmdbId = request.id,
            mediaType = if (request.kind == MediaKind.TV) "tv" else "movie",
            title = request.titles.firstOrNull().orEmpty(),
            originalTitle = request.titles.getOrNull(1)
        )
        val remoteMatches = folders.mapIndexed { index, folder ->
            scope.async(
                Dispatchers.IO,
            ) {
                ActorListLoader(
                    folder, oosRoute, repository, index, orm
                ).loadFolderMatches()
            }
        }.awaitAll().flatten()
        // awaitAll keeps folder order, so distinctBy keeps the first folder's match for each id;
        // ties in sourceOrder fall back to sourceName.
        return remoteMatches
            .distinctBy { it.id }
            .sortedWith(
                compareBy(
                    CrossSourceSeedMatch::sourceOrder,
                    CrossSourceSeedMatch::sourceName,
                ),
            )
    }
}
