/*
 * Runs the actor-works search for one server and its candidate list on the IO dispatcher, so the
 * suspending caller's thread is not blocked, and returns the repository's list unchanged.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.plex.PlexResource

class ActorDataLoader(private val lookup: ActorCrossLibLookup, private val server: PlexResource, private val candidates: List<*>) : suspend CoroutineScope.() -> List<Any> {
    override suspend fun invoke(scope: CoroutineScope): List<Any> {
        return withContext(Dispatchers.IO) { lookup.repository.searchActorWorks(server, candidates) }
    }
}
