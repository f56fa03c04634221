/*
 * Runs one name-based Plex person lookup for a single source and hands the resulting entry list to
 * the shared collecting channel.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

class PlexPendingLookupLambda(
    private val repository: ActorCrossLibLookup,
    private val candidate: ExternalPlexTask,
    private val personId: String,
    private val searchNames: List<String>,
    private val excludedKeys: Set<String>,
    private val channel: Channel<List<ActorMediaEntry>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val entries = this.repository.findPlexPerson(this.candidate.folder, this.candidate.source, this.candidate.resource, this.candidate.sourceOrder, this.personId, this.searchNames, this.excludedKeys)
        // Sent even when empty, because the collector counts one list per task.
        this.channel.send(entries)
    }
}
