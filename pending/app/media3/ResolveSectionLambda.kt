/*
 * Loads the media for one section and publishes it, passing the CatalogWork token to the loader.
 * Plex sections load only when a client exists, and Emby sections load through
 * loadLatestItemsForView.
 */
package app.media3

import app.emby.EmbySectionWrapper
import app.plex.PlexSectionWrapper
import app.login.cloud.mergeSections
import app.login.cloud.resolveSection
import app.media.SectionWithMedia

internal class ResolveSectionLambda(
        private val section: SectionWithMedia,
        private val viewModel: MediaServerContentViewModel,
        private val request: SectionRequest,
        private val token: CatalogWork
) {
    suspend fun launch() {
        val wrapper = section.section
        val latest = when {
            wrapper is PlexSectionWrapper && viewModel.client != null ->
                viewModel.currentFolder?.plexResource?.let { resource ->
                    viewModel.loadSectionMedia(wrapper.section, resource, token)
                }
            wrapper is EmbySectionWrapper -> viewModel.embyClient?.let { client ->
                viewModel.loadLatestItemsForView(wrapper.view, client, token)
            }
            else -> null
        } ?: section.copy(isLoading = false)
        val rows = latest.resolveSection(section)
        // Rows and the UI state change only when sectionCache accepts this result as the latest
        // for the request.
        if (viewModel.sectionCache.replaceIfLatest(request, viewModel.rows, rows)) {
            viewModel.uiState.value = LoadedState(viewModel.rows.mergeSections())
        }
    }
}
