/*
 * Loads the media for one Plex section and merges it with any earlier result stored under that
 * section's key. The merged result goes into the view model's media cache only if the view model's
 * plexGeneration still equals the generation captured when this action was built.
 */
package app.mediaserver.ui

import app.browse.model.mergeEmptySections
import app.browse.model.mergeSection
import app.data.model.SectionWithMedia
import app.plex.PlexResource
import app.plex.PlexSection
import kotlinx.coroutines.CoroutineScope

class MergeResultsAction(
    private val owner: MediaServerContentViewModel,
    private val key: PlexSection,
    private val request: PlexResource,
    private val source: DropdownMenuContent,
    private val resultsMap: LinkedHashMap<String, SectionWithMedia>,
    private val generation: Int,
    private val slot: LoadRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val freshResult = owner.loadSectionMedia(key, request, source)
        // resultsMap may hold no entry for this key, so mergeSection receives null when nothing
        // was loaded before.
        val result = mergeSection(freshResult, resultsMap[key.key])
        // If plexGeneration has changed, the result is dropped without touching the cache or the
        // state.
        if (generation == owner.plexGeneration) {
            val items = owner.items
            val changed = owner.mediaCache.update(slot, items, result)
            // State is emitted again only when the cache reports a change, so unchanged results
            // cause no UI update.
            if (changed) {
                owner.stateLiveData.value = ContentState(
                    mergeEmptySections(owner.items)
                )
            }
        }
    }

}
