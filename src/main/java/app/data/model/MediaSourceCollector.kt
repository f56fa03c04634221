/*
 * Handles each value a flow emits in one of two ways, chosen by kind. For kind 0 the value is a
 * source list. It is published to the owning MediaSourceService and reported to analytics when its
 * per-type counts change. It is then paired with Plex resources cached in the service's
 * preferences, followed by folder updates and an asynchronous Plex refresh. For any other kind the
 * value is ignored, and the owner, cast to MediaDetailActivity, updates its selected resolution.
 * An owner or value of the wrong type for the kind fails with a cast exception.
 */
package app.data.model

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvents
import app.plex.PlexResource
import app.util.AnalyticsTracker
import app.model.PlayerSource
import com.google.gson.reflect.TypeToken
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Flow collector shared by [MediaSourceService] (kind 0, source list updates)
 * and [MediaDetailActivity] (any other kind).
 */
class MediaSourceCollector(
    val kind: Int,
    val owner: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val sources = value as List<PlayerSource>
                val service = owner as MediaSourceService
                service._sources.value = sources
                val types = sources.map { it.type }

                // Report the inventory only when the per-type counts changed
                val typeCounts = types.groupingBy { it }.eachCount()
                // Maps compare by content, so types [plex, plex, local] give {plex=2, local=1},
                // and nothing is reported if that equals the stored counts, even when the list
                // order changed.
                if (typeCounts != service.lastTypeCounts) {
                    service.lastTypeCounts = typeCounts
                    AnalyticsTracker.track(
                        AnalyticsEvent.SOURCE_INVENTORY,
                        mapOf("content_state" to if (types.isEmpty()) "empty" else "available"),
                        mapOf("source_count" to types.size.toDouble()),
                    )
                    // Each distinct type gets its own ready event carrying its count, so the
                    // example above sends two events with counts 2 and 1.
                    for ((key, count) in typeCounts) {
                        AnalyticsTracker.track(
                            AnalyticsEvent.SOURCE_READY,
                            AnalyticsEvents.sourceProperties(key) + ("entry_point" to "inventory"),
                            mapOf("source_count" to count.toDouble()),
                        )
                    }
                }

                // Restore the Plex resources cached in preferences
                val plexSources = sources.filter { it.type == "plex" }
                // Keeps Plex sources in list order; sources of other types get no entry.
                val resourcesBySource = LinkedHashMap<PlayerSource, List<PlexResource>>()
                for (source in plexSources) {
                    val name = source.name
                    val cacheKey = "plex_resources_cache_${source.id}"
                    val timestampKey = "plex_resources_timestamp_${source.id}"
                    val prefs = service.prefs
                    val cachedJson = prefs.getString(cacheKey, null)
                    prefs.getLong(timestampKey, 0L)
                    if (cachedJson != null) {
                        try {
                            val type = object : TypeToken<List<PlexResource>>() {}.type
                            val resources: List<PlexResource>? = service.gson.fromJson(cachedJson, type)
                            // A null parse result makes the !! throw inside the try, so it reaches
                            // the catch and the source gets an empty list, just as a malformed
                            // cache does.
                            resourcesBySource[source] = resources!!
                            HMLog.d(
                                "MediaSourceService",
                                "Loaded cached PlexResource for $name: ${resources.size} resources",
                            )
                            continue
                        } catch (e: Exception) {
                            HMLog.e("MediaSourceService", "Failed to load cached PlexResource for $name", e)
                            resourcesBySource[source] = emptyList()
                            continue
                        }
                    }
                    resourcesBySource[source] = emptyList()
                }
                // Both state values are set before the folder calls run, and the refresh is
                // launched in the service scope so emit returns without waiting for it.
                service._plexResources.value = resourcesBySource
                service.updateMediaFolders()
                service.initCurrentFolder()
                service.scope.launch { service.refreshPlexSources() }
            }
            else -> (owner as MediaDetailActivity).updateSelectedResolution()
        }
    }
}
