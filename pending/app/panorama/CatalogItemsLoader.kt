/*
 * Fetches items from the Emby source while holding one permit of the repository's shared
 * semaphore, then converts each row into a catalog item. A failed fetch gives an empty list
 * instead of an exception.
 */
package app.panorama

import app.emby.EmbyClient
import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.sync.withPermit
import java.util.concurrent.CancellationException

class CatalogItemsLoader(
    private val repository: RecommendationsRepository,
    private val source: EmbyClient,
    private val provider: MediaFolder,
) {
    suspend fun loadItems(): List<MediaModels.MediaItem> {
        val readyDeferred = kotlin.runCatching {
            repository.semaphore.withPermit { source.fetchItems() }
        }
        val readyFailure = readyDeferred.exceptionOrNull()
        // Cancellation is rethrown so that it is not turned into an empty result.
        if (readyFailure != null && readyFailure is CancellationException) throw readyFailure
        return readyDeferred
            .getOrNull()
            .orEmpty()
            .map { row -> repository.toCatalogItem(row, source, provider) }
    }
}
