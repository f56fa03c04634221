/*
 * Reloads one home section from Plex or an Emby-style client and merges the result with the old
 * section. The merged section is published through the cache, which can refuse it for this token,
 * and the state is re-emitted with empty sections merged only when it accepts.
 */
package app.mediaserver.ui

import app.browse.model.mergeEmptySections
import app.browse.model.mergeSection
import app.data.model.SectionWithMedia
import app.data.model.EmbySectionWrapper
import app.plex.FeedItemSource

/** Reloads one section and publishes the updated section list when the store accepts it. */
internal class SectionRefresher(
    private val section: SectionWithMedia,
    private val viewModel: MediaServerContentViewModel,
    private val token: LoadRequest,
    private val request: RequestLimiter
) {
    suspend fun refresh() {
        val baseSection = section.section
        // Plex sections need both a client and a plex resource, and Emby-wrapped sections need an
        // embyClient. A missing piece, a null load or an unknown section type falls back to a copy
        // of the old section with loading cleared, so its spinner still stops.
        val fresh = when {
            baseSection is FeedItemSource && viewModel.client != null -> viewModel.currentFolder?.plexResource?.let {
                viewModel.loadSectionMedia(baseSection.library, it, request)
            }
            baseSection is EmbySectionWrapper -> viewModel.embyClient?.let { sourceClient ->
                viewModel.loadLatestItems(baseSection.library, sourceClient, request)
            }
            else -> null
        } ?: section.copy(isLoading = false)
        val freshSection = mergeSection(fresh, section)
        // When store returns false, the new section is not published and the state keeps its
        // previous value.
        if (viewModel.mediaCache.store(token, viewModel.items, freshSection)) {
            viewModel.stateLiveData.setValue(ContentState(mergeEmptySections(viewModel.items)))
        }
    }
}
