/*
 * Loads resume items through ResumeItemsLoader on the IO dispatcher, holding a permit from the
 * repository's requestLimiter. It then maps each item with mapEmbyItem, and any failure other than
 * cancellation gives an empty list.
 */
package app.home

import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import app.emby.ResumeItemsLoader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

internal class LoadItemsTask(
    private val repository: PanoramaRepository,
    private val query: EmbyClient,
    private val server: MediaFolder,
) {
    suspend operator fun invoke(): List<ResumeItem> = runCatching {
        repository.requestLimiter.withPermit {
            withContext(Dispatchers.IO) {
                ResumeItemsLoader(query).load()
            }
        }
    }.getOrElse { error ->
        if (error is CancellationException) throw error
        // On failure, mapping runs over nothing, so callers cannot tell a failed load from no
        // items.
        emptyList()
    }.map { item -> repository.mapEmbyItem(item, query, server) }
}
