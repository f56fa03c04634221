/*
 * Loads one Plex library section as a panorama row. It calls loadPage with the library key,
 * "addedAt" and 16 while holding a repository semaphore permit, wraps each result with its
 * resource, and returns the row together with the raw details list.
 */
package app.panorama

import app.callbacks.StringHelpers
import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withPermit
import timing.EpisodeDetails
import app.plex.PlexMediaWrapper
import timing.LibraryKey
import timing.LibrarySource
import app.plex.PlexResource

class LoadRowLambda(private val folder: MediaFolder, private val library: LibraryKey, private val catalog: CatalogProvider, private val repository: RecommendationsRepository, private val resource: PlexResource) {
    suspend operator fun invoke(): Pair<HomePanoramaLibraryRow, List<EpisodeDetails>> {
        val result = runCatching {
            this.repository.semaphore.withPermit {
                repository.imageLoader.value.loadPage(resource, library.key(), "addedAt", 16)
            }
        }
        val error = result.exceptionOrNull()
        // Cancellation must propagate, and every other failure falls through to an empty list.
        if (error is CancellationException) {
            throw error
        }
        val new = (result.getOrNull() ?: emptyList()).map { item -> PlexMediaWrapper(item, resource) }
        // The row id joins "plex:", the source id, ":" and the key, so source "a1" and key "7"
        // give "plex:a1:7". The last flag marks a failed load whose items are empty.
        val new2 = Pair(HomePanoramaLibraryRow(StringHelpers.concatFour("plex:", folder.sourceId(), ":", library.key()), library.title(), catalog, LibrarySource(library), new, result.isFailure), result.getOrNull() ?: emptyList())
        return new2
    }
}
