/*
 * Suspend callable that loads the latest items for a source item, merges them into an existing
 * section with mergeSection, and stores and publishes the result through the view model.
 */
package app.mediaserver.ui

import app.browse.model.mergeSection
import app.data.model.SectionWithMedia
import app.data.model.MediaItem
import app.emby.EmbyClient

class LoadAndAppendLambda(
    private val viewModel: MediaServerContentViewModel,
    private val source_entity: MediaItem,
    private val client: EmbyClient,
    private val limiter: RequestLimiter,
    private val sectionWithMedia: SectionWithMedia,
    private val requestGeneration: Int,
    private val request_entity: LoadRequest,
) {
    suspend operator fun invoke() {
        val newSection = viewModel.loadLatestItems(source_entity, client, limiter)
        val merged = mergeSection(newSection, sectionWithMedia)
        // Checked after both loads, so a reset made meanwhile drops this result; publishing also
        // needs store to return true.
        if (!viewModel.isCurrentGeneration(requestGeneration)) return
        if (viewModel.mediaCache.store(request_entity, viewModel.sections, merged)) {
            viewModel.publishItemsIfCurrent(requestGeneration)
        }
    }
}
