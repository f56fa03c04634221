/*
 * Runs one cross-library person search for a TMDB person id against a task's folder and source,
 * using the given query strings and excluded ids, then sends the matches to the results channel.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.channels.Channel

internal class ExternalEmbyFetchJob(
    private val repository: ActorCrossLibLookup,
    private val task: ExternalEmbyTask,
    private val tmdbPersonId: String,
    private val items: List<String>,
    private val excludedIds: Set<String>,
    private val results: Channel<List<ActorResolvedWorkMatch>>,
) {
    suspend fun run() {
        val results = repository.findCrossLibPerson(
            folder = task.folder,
            source = task.source,
            index = task.sourceOrder,
            tmdbPersonId = tmdbPersonId,
            queries = items,
            ids = excludedIds,
        )
        // The local val named results shadows the channel property, so the channel has to be
        // reached through this.
        this.results.send(results)
    }
}
