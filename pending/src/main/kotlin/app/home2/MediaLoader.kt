/*
 * Builds one Plex library's home snapshot: a continue-watching list, per-section row catalogs and
 * a flat list of recent additions. The continue-watching load starts first on the given scope and
 * is awaited only at the end, so it overlaps the section fetch and the row loads. Once getSections
 * returns, the supported sections load concurrently, and the additions are derived from every
 * row's items.
 */
package app.home2

import com.melrelio.app.data.model.MediaFolder
import app.evvanor.IdParser
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class MediaLoader(
    private val folder: MediaFolder,
    private val resource: PlexResource,
    private val repository: PanoramaRepository,
) {
    suspend fun load(scope: CoroutineScope): HomePanoramaLibrarySnapshot {
        val source = PanoramaSource(
            "plex",
            resource.name.orEmpty().ifBlank { folder.text },
            folder,
        )
        val continueAsync = scope.async { repository.loadContinueWatchingList(folder, resource) }
        // The fetch-limiter permit is held only around this getSections call, not around the row
        // loads that follow.
        val sections = repository.fetchLimiter.withPermit { repository.plexClient.value.getSections(resource) }
        // Section types are matched exactly, while item types below are lowercased before
        // matching.
        val supportedSections = sections.filter { it.type in SUPPORTED_SECTION_TYPES }
        val rowResults = supportedSections.map { section ->
            scope.async { repository.loadRowCatalog(folder, section, source, resource) }
        }.awaitAll()
        val additions = rowResults.flatMap { (_, rowItems) ->
            rowItems.mapNotNull { meta ->
                val type = meta.type.lowercase()
                val addedAtSeconds = meta.addedAt
                // Episodes count as additions too, and any item without addedAt is skipped.
                if (type !in SUPPORTED_ITEM_TYPES || addedAtSeconds == null) {
                    null
                } else {
                    val fallbackWrapper = PlexMediaWrapper(meta, resource)
                    // addedAt is treated as seconds and scaled to milliseconds, so 1_000 becomes
                    // 1_000_000. Episodes show grandparentTitle. findMovieKey runs for every item,
                    // but its key is kept only for non-episodes.
                    HomePanoramaAddition(
                        id = meta.ratingKey,
                        wrapper = fallbackWrapper,
                        title = if (type == "episode") {
                            meta.grandparentTitle.orEmpty()
                        } else {
                            meta.title.orEmpty()
                        },
                        mediaInfo = fallbackWrapper.mediaInfo(),
                        addedAtMs = addedAtSeconds * 1000L,
                        seasonNumber = if (type == "episode") meta.index else null,
                        year = IdParser.resolveYear(meta.originallyAvailableAt, meta.year),
                        isMovie = type == "movie",
                        workId = repository.findMovieKey(meta).takeIf { type != "episode" },
                        source = source,
                    )
                }
            }
        }
        return HomePanoramaLibrarySnapshot(
            continueWatching = continueAsync.await(),
            recentAdditions = additions,
            rowLibraries = rowResults.map { it.first },
        )
    }

    companion object {
        private val SUPPORTED_SECTION_TYPES = setOf("movie", "show")
        private val SUPPORTED_ITEM_TYPES = setOf("movie", "show", "episode")
    }
}
