/*
 * Reloads one Plex section's media in a coroutine and applies it to the view model's rows only if
 * no newer load has started. The fresh result goes through resolveSection together with the entry
 * cached under the section's key. The row updater places it, and the UI state is republished only
 * when that placement reports a change.
 */
package app.media3

import app.login.cloud.mergeSections
import app.login.cloud.resolveSection
import app.media.SectionWithMedia
import app.plex.PlexResource
import app.plex.PlexSection
import kotlinx.coroutines.CoroutineScope
import java.util.LinkedHashMap

/** Reload [item] and merge its media into the view model's rows if this load is still current. */
class ReloadItemsLambda(
    private val viewModel: MediaServerContentViewModel,
    private val item: PlexSection,
    private val source: PlexResource,
    private val selection: CatalogWork,
    private val resultsById: LinkedHashMap<String, SectionWithMedia>,
    private val mediaProvider: Int,
    private val serverId: Request2
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loaded = viewModel.loadSectionMedia(item, source, selection)
        val merged = loaded.resolveSection(resultsById[item.key])
        // A mismatch means another load began meanwhile, so this result is dropped.
        if (mediaProvider == viewModel.currentLoadId) {
            if (viewModel.rowUpdater.replaceSection(serverId, viewModel.rows, merged)) {
                viewModel.uiState.value = MediaRowsState(viewModel.rows.mergeSections())
            }
        }
    }
}
