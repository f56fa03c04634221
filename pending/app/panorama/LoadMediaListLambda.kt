/*
 * Loads the items of one Plex resource while holding a repository semaphore permit. Any failure
 * except cancellation becomes an empty list, and each item is mapped into a row entry for the
 * given folder.
 */
package app.panorama

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withPermit
import app.plex.PlexResource
import app.plex.PlexMediaWrapper

class LoadMediaListLambda(private val folder: MediaFolder, private val resource: PlexResource, private val repository: RecommendationsRepository) {
    suspend operator fun invoke(): List<PlexMediaWrapper> {
        val result = runCatching {
            this.repository.semaphore.withPermit {
                repository.imageLoader.value.loadItems(resource)
            }
        }
        val error = result.exceptionOrNull()
        // Cancellation is rethrown so runCatching doesn't swallow coroutine cancellation.
        if (error is CancellationException) {
            throw error
        }
        return (result.getOrNull() ?: emptyList()).map { item -> repository.toItem(item, resource, folder) }
    }
}
