/*
 * Suspending wrapper that fetches continue-watching items for one Plex resource.
 */
package app.media3

import app.plex.PlexApiClient
import app.plex.PlexResource

internal class FetchMediaLambda(
    private val loader: PlexApiClient,
    private val resource: PlexResource
) {
    suspend operator fun invoke() = loader.getContinueWatching(resource)
}
