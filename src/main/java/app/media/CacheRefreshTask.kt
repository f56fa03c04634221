/*
 * Runs the same token, fetch and filter steps as ResourceRefreshTask, but writes the result into
 * the caller's map instead of plexResourcesState. Publishing the state is left to the caller,
 * while the result is still persisted through savePlexCache.
 */
package app.media

import app.model.PlayerSource
import app.plex.PlexApiClient
import app.plex.PlexResource
import app.plex.PlexResourceMatcher

class CacheRefreshTask(
    private val service: MediaSourceService,
    private val source: PlayerSource,
    private val resourcesMap: MutableMap<PlayerSource, List<PlexResource>>
) {
    suspend operator fun invoke() {
        PlexApiClient.setAccessToken(service.folderRepository, source.authToken)
        val matcher = PlexResourceMatcher
        val refreshedResources = service.folderRepository.refreshResources()
        val selectedResources = matcher.selectResources(source.connectConfig, refreshedResources)
        resourcesMap[source] = selectedResources
        MediaSourceService.savePlexCache(service, source, selectedResources)
    }
}
