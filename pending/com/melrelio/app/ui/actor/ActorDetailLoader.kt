/*
 * Loads one actor's profile from the given server on the IO dispatcher, passing only the
 * candidate's key, so no other candidate field affects the lookup; the scope argument is not used.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.plex.PlexActorSearchCandidate
import app.plex.PlexResource

class ActorDetailLoader(private val lookup: ActorCrossLibLookup, private val server: PlexResource, private val candidate: PlexActorSearchCandidate) : suspend CoroutineScope.() -> ActorProfile {
    override suspend fun invoke(scope: CoroutineScope): ActorProfile {
        return withContext(Dispatchers.IO) { lookup.repository.loadActorDetail(server, candidate.key) }
    }
}
