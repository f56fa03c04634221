/*
 * Fetches resume items from a media server on the IO dispatcher while holding a permit from the
 * repository's shared semaphore, then maps each item through the repository with the given folder.
 */
package app.home2

import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import app.data.model.MediaItem

/** Loads the source's items while holding a fetch permit and maps them; a failed load yields no items. */
internal class CatalogListCoroutine(
    private val repository: PanoramaRepository,
    private val source: EmbyClient,
    private val mapper: MediaFolder,
) {
    suspend operator fun invoke(): List<MediaItem> {
        val result = runCatching {
            repository.fetchSemaphore.withPermit {
                withContext(Dispatchers.IO) { source.getResumeItems() }
            }
        }
        val error = result.exceptionOrNull()
        // runCatching also captures cancellation, so it is rethrown here to keep coroutine
        // cancellation working; any other failure becomes an empty list.
        if (error is CancellationException) throw error
        return (result.getOrNull() ?: emptyList())
            .map { repository.mapEmbyItem(it, source, mapper) }
    }
}
