/*
 * Builds one library row for an Emby category. It fetches the category's items while holding a
 * permit of the repository's shared semaphore, then wraps each item with the server URL, token and
 * user id. It returns the row together with the raw fetched items. A fetch failure other than
 * cancellation gives an empty row flagged as an error instead of throwing.
 */
package app.panorama

import app.callbacks.StringHelpers
import app.emby.CategoryRef
import app.emby.EmbyMediaWrapper
import app.emby.FileItem
import app.emby.EmbyClient
import app.emby.OfflineSection
import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.sync.withPermit
import java.util.concurrent.CancellationException

class CatalogSectionLoader(
    private val category: CategoryRef,
    private val source: EmbyClient,
    private val provider: MediaFolder,
    private val sectionIndex: CatalogProvider,
    private val repository: RecommendationsRepository,
) {
    suspend fun load(): Pair<HomePanoramaLibraryRow, List<FileItem>> {
        // The target is built before the fetch, so the row has it even when the fetch fails.
        val sectionTarget = OfflineSection(
            category,
            source.serverUrl,
            source.accessToken,
            source.userId,
        )
        val itemsDeferred = kotlin.runCatching {
            repository.semaphore.withPermit { source.fetchSectionItems(category.id()) }
        }
        val itemsFailure = itemsDeferred.exceptionOrNull()
        // Cancellation is rethrown; every other failure is kept in itemsDeferred for the error
        // flag.
        if (itemsFailure != null && itemsFailure is CancellationException) throw itemsFailure
        val sectionItems = itemsDeferred.getOrNull().orEmpty()
        val mediaItems = sectionItems.asSequence()
            .map { item ->
                EmbyMediaWrapper(
                    item,
                    source.serverUrl,
                    source.accessToken,
                    source.userId,
                ) as MediaModels.MediaItem
            }
            .toList()
        // isError is true only when the fetch threw, so an empty but successful fetch is not
        // flagged as an error.
        val section = HomePanoramaLibraryRow(
            stableKey = StringHelpers.concatFour("emby:", provider.id(), ":", category.id()),
            title = category.name,
            sourceId = sectionIndex,
            locationKey = sectionTarget,
            items = mediaItems,
            isError = itemsDeferred.isFailure,
        )
        // The unwrapped items are returned next to the row, which holds only their wrappers.
        return section to sectionItems
    }
}
