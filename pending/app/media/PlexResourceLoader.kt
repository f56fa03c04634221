/*
 * Rebuilds the Plex resource map for every source of type "plex". A source is fetched again on the
 * IO dispatcher when its saved timestamp is more than five minutes old; otherwise it reuses the
 * entry already held in plexResourcesState. CacheRefreshTask fills the local map in place. That
 * map then replaces the state as a whole, so sources left out of this pass lose their entries.
 * Folders are updated and the current folder initialised only after the new map is set.
 */
package app.media

import app.model.PlayerSource
import app.plex.PlexResource
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlexResourceLoader(
    private val sources: List<PlayerSource>,
    private val service: MediaSourceService
) {
    suspend operator fun invoke() {
        val plexSources = sources.filter { source -> source.type == "plex" }
        val resourcesMap = mutableMapOf<PlayerSource, List<PlexResource>>()

        for (source in plexSources) {
            try {
                val cacheKey = "plex_resources_cache_${source.id}"
                val timestampKey = "plex_resources_timestamp_${source.id}"
                // A missing timestamp reads as 0, so elapsed time is the full epoch time and far
                // above 300000, which forces a refresh.
                val cacheTimestamp = service.prefs.getLong(timestampKey, 0L)
                // Cached resources are considered stale after five minutes
                val needRefresh = System.currentTimeMillis() - cacheTimestamp > 300000L

                if (needRefresh) {
                    HMLog.d("MediaSourceService", "Cache expired for ${source.name}, refreshing...")
                    withContext(Dispatchers.IO) {
                        CacheRefreshTask(service, source, resourcesMap).invoke()
                    }
                } else {
                    val currentMap = service.plexResourcesState.value
                    val resources = currentMap[source] ?: emptyList()
                    resourcesMap[source] = resources
                    HMLog.d("MediaSourceService", "Using cached PlexResource for ${source.name}")
                }
            } catch (e: Exception) {
                HMLog.e("MediaSourceService", "Failed to load PlexResource for ${source.name}", e)
                val currentMap = service.plexResourcesState.value
                val resources = currentMap[source] ?: emptyList()
                resourcesMap[source] = resources
            }
        }

        service.plexResourcesState.value = resourcesMap

        MediaSourceService.updateMediaFolders(service)
        service.initCurrentFolder()
    }
}
