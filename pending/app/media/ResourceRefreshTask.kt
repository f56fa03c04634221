/*
 * Sets the source's auth token on the Plex client, fetches resources through folderRepository and
 * filters them with the source's connect config. It then stores the result in plexResourcesState
 * by copying the map and assigning a new one rather than mutating it, and saves the result to the
 * Plex cache.
 */
package app.media

import app.model.PlayerSource
import app.plex.PlexApiClient
import app.plex.PlexResourceMatcher

class ResourceRefreshTask(
    private val source: PlayerSource,
    private val service: MediaSourceService
) {
    suspend operator fun invoke() {
        PlexApiClient.setAccessToken(service.folderRepository, source.authToken)
        val matcher = PlexResourceMatcher
        val refreshedResources = service.folderRepository.refreshResources()
        val selectedResources = matcher.selectResources(source.connectConfig, refreshedResources)

        val currentMap = service.plexResourcesState.value.toMutableMap()
        currentMap[source] = selectedResources
        service.plexResourcesState.value = currentMap

        MediaSourceService.savePlexCache(service, source, selectedResources)
    }
}
