/*
 * Packages an actor search for one player source and a set of work ids as a suspend function
 * object that returns the matching candidates.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.plex.ActorSearchCandidate
import app.model.PlayerSource

private class ActorLoadCoroutine(
    private val viewModel: ActorViewModel,
    private val source: PlayerSource,
    private val workIds: List<String>,
) : suspend (CoroutineScope) -> List<ActorSearchCandidate> {
    /**
     * The search runs inside withContext(Dispatchers.IO); the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ActorSearchCandidate> =
        withContext(Dispatchers.IO) {
            // The repository is read from the view model each time this runs.
            viewModel.libraryRepository.searchActorsInXtream(source, workIds)
        }
}
