/*
 * Suspending function object that returns the Plex client's library sections for one stored
 * resource.
 */
package app.media3

import app.plex.PlexApiClient
import app.plex.PlexResource

class FetchRequestLambda(
    private val repository: PlexApiClient,
    private val request: PlexResource
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
       return repository.getLibrarySections(request)
    }
}
