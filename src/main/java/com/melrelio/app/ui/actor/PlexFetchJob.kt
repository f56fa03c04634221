/*
 * Builds an Emby client from a direct Emby task's source, fetches that person's items using the
 * route's seed name, and sends the matches as one list into the results channel.
 */
package com.melrelio.app.ui.actor

import app.emby.EmbyClient
import kotlinx.coroutines.channels.Channel

internal class PlexFetchJob(
    private val repository: ActorCrossLibLookup,
    private val task: DirectEmbyTask,
    private val route: ActorDetailRoute,
    private val results: Channel<List<ActorResolvedWorkMatch>>,
) {
    suspend fun run() {
        // A new client is built for each run from the task's source.
        val client = EmbyClient(task.source)
        val items = repository.fetchEmbyItems(
            client = client,
            folder = task.folder,
            source = task.source,
            index = task.sourceOrder,
            personId = task.personId,
            personName = route.seedName,
        )
        results.send(items)
    }
}
