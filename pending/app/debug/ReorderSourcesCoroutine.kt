/*
 * Rebuilds the whole source list so that the media-server sources (types emby, plex, jellyfin and
 * feiniu) are reordered among the slots they already hold. It then resets every index to the
 * source's list position and saves the full list through updateSources.
 */
package app.debug

import app.model.PlayerSource

/**
 * Applies [orderedSourceIds] to the media-server sources; all other sources keep their slots.
 */
suspend fun reorderSources(viewModel: SourcesViewModel, orderedSourceIds: List<String>) {
    val allSources = viewModel.sources.value.orEmpty()
    val currentMediaSources = allSources
        .filter { it.type == "emby" || it.type == "plex" || it.type == "jellyfin" || it.type == "feiniu" }
    if (orderedSourceIds.size != currentMediaSources.size) {
        return
    }

    val mediaSourceIds = currentMediaSources.map(PlayerSource::id)
    // Stops when the given ids and the media source ids differ as sets, or when the given order
    // already matches the current one.
    if (orderedSourceIds.toSet() != mediaSourceIds.toSet() || orderedSourceIds == mediaSourceIds) {
        return
    }

    val sourceById = currentMediaSources.associateBy(PlayerSource::id)
    val nextMediaIds = orderedSourceIds.iterator()
    val reordered = ArrayList<PlayerSource>(allSources.size)
    // For example, [local A, emby X, local B, plex Y] with order [Y, X] becomes [A, Y, B, X], with
    // indexes 0 to 3.
    allSources.forEachIndexed { index, source ->
        val sourceToPlace = if (sourceById.containsKey(source.id)) {
            sourceById.getValue(nextMediaIds.next())
        } else {
            source
        }
        reordered.add(sourceToPlace.copy(index = index))
    }

    viewModel.repository.updateSources(reordered)
}
