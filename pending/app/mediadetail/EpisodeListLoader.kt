/*
 * Fetches the children of a series through the view state's Plex repository and server, keeps only
 * episodes, and wraps each one with that same server.
 */
package app.mediadetail

import timing.ChildEntry
import timing.SeriesItem

/** Loads all "episode" children of the series. */
internal class EpisodeListLoader(
    private val viewModel: MutableViewState,
    private val parentItem: SeriesItem,
) {
    suspend fun load(): List<ChildEntry> {
        val plexRepository = viewModel.plexRepository
        val server = viewModel.server
        val id = parentItem.metadata.id()
        val items = plexRepository.fetchChildren(server, id)
        // Any other child type is dropped; the type match is exact and case-sensitive.
        val episodes = items.filter { it.type() == "episode" }
        return episodes.map { ChildEntry(it, viewModel.server) }
    }
}
