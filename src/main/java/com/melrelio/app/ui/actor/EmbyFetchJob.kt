/*
 * Runs one Plex item lookup for a direct Plex task, using the route's seed name as the person
 * name, and sends the matches as a single list into a shared results channel.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.channels.Channel

internal class EmbyFetchJob(
    private val repository: ActorCrossLibLookup,
    private val task: DirectPlexTask,
    private val route: ActorDetailRoute,
    private val results: Channel<List<ActorResolvedWorkMatch>>,
) {
    suspend fun run() {
        val items = repository.fetchPlexItems(
            folder = task.folder,
            source = task.source,
            resource = task.resource,
            index = task.sourceOrder,
            personId = task.tagKey,
            personName = route.seedName,
        )
        // The send suspends until the channel can accept the list.
        results.send(items)
    }
}
