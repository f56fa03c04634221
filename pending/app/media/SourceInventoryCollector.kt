/*
 * Takes each emitted list of player sources and publishes it to the service's source state. Only
 * when the per-type counts differ from those kept in the session store does it store the new
 * counts and record one inventory event, plus one ready event per type. It then publishes a map
 * from each plex source to resources read from its preferences cache. Next it asks the service to
 * update folders and init the current folder, and it launches the network loader in the service
 * scope without waiting for it.
 */
package app.media

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvents
import app.analytics.StringKeyGrouping
import app.model.PlayerSource
import app.plex.PlexResource
import app.plex.PlexResourceMatcher
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SourceInventoryCollector(
    private val service: MediaSourceService
) : FlowCollector<List<PlayerSource>> {

    override suspend fun emit(value: List<PlayerSource>) {
        val sources = value
        service.sourcesState.value = sources
        val types = sources.map { it.type }
        val sessionStore = service.sessionStore
        val operation = StringKeyGrouping(types).eachCount()
        val previousInventory = sessionStore.properties
        // An unchanged type mix on re-emission records nothing, and the counts are stored before
        // the events fire.
        if (operation != previousInventory) {
            sessionStore.properties = operation
            val recorder = sessionStore.recorder
            // Example: three sources give content_state available and source_count 3.0, while an
            // empty list gives empty and 0.0.
            val empty = if (types.isEmpty()) "empty" else "available"
            recorder(
                AnalyticsEvent.SOURCE_INVENTORY,
                mapOf("content_state" to empty),
                mapOf("source_count" to types.size.toDouble())
            )
            operation.forEach { (type, count) ->
                recorder(
                    AnalyticsEvent.SOURCE_READY,
                    AnalyticsEvents.sourceProperties(type) + ("entry_point" to "inventory"),
                    mapOf("source_count" to count.toDouble())
                )
            }
        }

        // Built synchronously from preferences, so cached plex resources are already in the state
        // before the launched loader runs.
        val resourcesBySource = value
            .filter { it.type == "plex" }
            .associateWith { source ->
                getCachedPlexResources(source)
            }

        service.plexResourcesState.value = resourcesBySource

        service.updateMediaFolders()
        service.initCurrentFolder()

        service.scope.launch {
            PlexResourceLoader(value, service).loadAll()
        }
    }

    /**
     * A missing cache entry yields an empty list, and a parse or selection failure is logged and
     * also yields an empty list.
     */
    private fun getCachedPlexResources(source: PlayerSource): List<PlexResource> {
        val sourceName = source.name
        val cacheKey = "plex_resources_cache_" + source.id
        val timestampKey = "plex_resources_timestamp_" + source.id

        val cachedJson = service.prefs.getString(cacheKey, null)
        service.prefs.getLong(timestampKey, 0L)

        val resources = cachedJson
            ?.let { json ->
                try {
                    val cached: List<PlexResource>? =
                        service.gson.fromJson<List<PlexResource>>(json, ResourceListTypeToken().type)
                    PlexResourceMatcher.selectResources(source.connectConfig, cached!!)
                        .also {
                            HMLog.d(
                                "MediaSourceService",
                                "Loaded cached PlexResource for $sourceName: ${cached.size} resources"
                            )
                        }
                } catch (e: Exception) {
                    HMLog.e(
                        "MediaSourceService",
                        "Failed to load cached PlexResource for $sourceName",
                        e
                    )
                    emptyList()
                }
            }.orEmpty()

        return resources
    }
}
