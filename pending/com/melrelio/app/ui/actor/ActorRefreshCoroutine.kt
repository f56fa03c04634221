/*
 * Packages the episode fetch for one chosen actor candidate as a suspend function object, so
 * coroutine code can call it with a scope and get that actor's episodes back.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.plex.ActorSearchCandidate
import app.model.PlayerSource

private class ActorRefreshCoroutine(
    private val viewModel: ActorViewModel,
    private val source: PlayerSource,
    private val credit: ActorSearchCandidate,
) : suspend (CoroutineScope) -> List<ActorEpisode> {
    /**
     * Fetches the credit's episodes by its localFilterPaths inside withContext(Dispatchers.IO).
     */
    override suspend fun invoke(scope: CoroutineScope): List<ActorEpisode> =
        withContext(Dispatchers.IO) {
            // No other field of the credit plays a part in the result.
            viewModel.libraryRepository.fetchEpisodes(source, credit.localFilterPaths)
        }
}
