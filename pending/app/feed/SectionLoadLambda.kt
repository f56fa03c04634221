/*
 * Loads the latest items for one Emby category and keeps the previous header's items when the new
 * result is empty and failed. Only if the index's generation is still current does it store the
 * result in the cache, and it publishes only when that store reports true.
 */
package app.feed

import app.emby.CategoryRef
import app.emby.EmbyClient
import app.media.model.HeaderEntry

class SectionLoadLambda(
    private val viewModel: MediaServerContentViewModel,
    private val category: CategoryRef,
    private val repository: EmbyClient,
    private val semaphoreGate: SemaphoreGate,
    private val section: HeaderEntry,
    private val index: Int,
    private val request: LoadRequest
) {

    suspend operator fun invoke() {
        val ok = viewModel
            .loadLatestItems(category, repository, semaphoreGate)
            .mergeEmptySection(section)

        if (!viewModel.isCurrentGeneration(index)) return

        if (viewModel.cache.storeSection(request, viewModel.items, ok)) {
            viewModel.publishItemsIfCurrent(index)
        }
    }
}
