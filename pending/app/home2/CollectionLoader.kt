/*
 * Loads the items of one Emby library section and turns them into a home panorama row. load builds
 * the section descriptor, fetches the items under the repository's fetch limiter on the IO
 * dispatcher, wraps each item with the client's connection settings, and returns the row paired
 * with the raw items. A failed fetch gives an empty row marked failed instead of an exception,
 * except cancellation, which is rethrown.
 */
package app.home2

import app.emby.EmbyLibrarySection
import app.data.model.MediaItem
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import app.emby.EmbyItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withPermit
import java.util.concurrent.CancellationException

internal class CollectionLoader(
    private val section: MediaItem,
    private val client: EmbyClient,
    private val owner: PanoramaFolder,
    private val source: PanoramaSource,
    private val repository: PanoramaRepository
) {
    suspend fun load():
        Pair<
            HomePanoramaLibraryRow,
            List<EmbyItem>
        > {
        val librarySection =
            EmbyLibrarySection(
                section = section,
                settings = client.connectConfig,
                session = client.session,
                serverType = client.serverType
            )
        val result = runCatching {
            // The permit is taken from the repository's limiter, so loaders sharing one repository
            // are bounded together in how many library fetches run at once.
            repository.fetchLimiter.withPermit {
                withContext(Dispatchers.IO) {
                    client.loadLibraryItems(
                        section.id
                    )
                }
            }
        }.onFailure { throwable ->
            if (
                throwable is CancellationException
            ) {
                // runCatching catches cancellation too; rethrowing it lets the coroutine stop
                // instead of turning the cancel into a failed row.
                throw throwable
            }
        }
        // On failure, items is empty and the row below has failed set to true.
        val items = result.getOrNull().orEmpty()
        val refs = items.map { item ->
            EmbyMediaWrapper(
                item = item,
                settings = client.connectConfig,
                session = client.session,
                serverType = client.serverType
            )
        }
        // The key joins owner and section ids, for example "emby:<folder id>:<section id>".
        return HomePanoramaLibraryRow(
            key =
                "emby:${owner.getId()}:${section.id}",
            title = section.name,
            source = source,
            librarySection = librarySection,
            items = refs,
            failed = result.isFailure
        ) to items
    }
}
