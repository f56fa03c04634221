/*
 * Saves a new order for the server-type sources, given as their ids, while every other source
 * keeps its position. Each source's list position becomes its sortIndex.
 */
package app.settings.actions

import app.model.PlayerSource

suspend fun PlayerSourcesViewModel.saveServerOrder(orderedIds: List<String>) {
    // A null source list is treated as empty, so only an empty order passes the size check, and it
    // then changes nothing.
    val allSources = sources.value ?: emptyList()
    val servers = allSources.filter {
        it.type == "emby" ||
            it.type == "plex" ||
            it.type == "jellyfin" ||
            it.type == "feiniu"
    }
    // Ignore orders that do not list exactly the current servers, or change nothing.
    if (
        orderedIds.size != servers.size ||
        orderedIds.toSet() != servers.map(PlayerSource::id).toSet() ||
        orderedIds == servers.map(PlayerSource::id)
    ) {
        // A list with a duplicate id, such as [S1, S1] for servers S1 and S2, fails the set check
        // and is ignored.
        return
    }
    // Example: sources [A, S1, B, S2], where S1 and S2 are servers, with the order [S2, S1] save A
    // at 0, S2 at 1, B at 2 and S1 at 3.
    val originalById = servers.associateBy(PlayerSource::id)
    val orderedIterator = orderedIds.iterator()
    repository.saveOrder(
        allSources.mapIndexed { index, mediaSource ->
            if (!originalById.containsKey(mediaSource.id)) {
                mediaSource.copy(order = index)
            } else {
                // Server slots are filled in the new order; other sources keep their place.
                val orderedMediaSource = originalById.getValue(orderedIterator.next())
                orderedMediaSource.copy(order = index)
            }
        },
    )
}
