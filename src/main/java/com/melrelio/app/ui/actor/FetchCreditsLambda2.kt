/*
 * Runs one lookup through the repository, passing the request's folder, source, resource and
 * source order together with the person id, name queries and id set. The resulting list of matches
 * is sent into resultChannel, where a consumer elsewhere receives it.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.channels.Channel

class FetchCreditsLambda2(
    private val repository: ActorCrossLibLookup,
    private val request: ExternalPlexTask,
    private val tmdbPersonId: String,
    private val personNames: List<String>,
    private val excludedIds: Set<String>,
    private val resultChannel: Channel<List<ActorResolvedWorkMatch>>
) {
    suspend fun invoke() {
        val isolatedItems = repository.findPlexPerson(
            folder = request.folder,
            source = request.source,
            resource = request.resource,
            index = request.sourceOrder,
            tmdbPersonId = tmdbPersonId,
            queries = personNames,
            ids = excludedIds
        )
        // The call can suspend until the channel accepts the list, so the coroutine stays alive
        // until the result is handed over.
        resultChannel.send(isolatedItems)
    }
}
