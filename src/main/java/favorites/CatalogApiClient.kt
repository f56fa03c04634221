/*
 * Loads one saved source's favourites, chosen by its type string. A plex source asks each Plex
 * resource held for that source and merges the wrapped results. Emby, jellyfin and feiniu sources
 * share one Emby client path. Any other type gives an empty list without a request.
 */
package favorites

import android.app.Application
import app.emby.EmbyMediaWrapper
import app.data.model.MediaItem
import app.emby.EmbyClient
import app.emby.getFavorites
import app.data.model.MediaSourceService
import app.model.PlayerSource
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException

/**
 * The favorites screen's data: the saved media sources, and the items each media server holds as
 * favourites (Plex per account resource, Emby, Jellyfin and Feiniu per server).
 */
class CatalogApiClient(application: Application) {
    val sourceService: MediaSourceService = MediaSourceService.getInstance(application)
    private val plexClient = PlexApiClient.getInstance(application)

    /**
     * Returns the current value of the sources state, a snapshot rather than a stream.
     */
    fun sources(): List<PlayerSource> = sourceService.sources.value

    suspend fun load(source: PlayerSource): List<MediaItem> =
        when (source.type) {
            "plex" -> loadPlex(source)
            "emby", "jellyfin", "feiniu" -> loadEmby(source)
            else -> emptyList()
        }

    private suspend fun loadPlex(source: PlayerSource): List<PlexMediaWrapper> {
        // A source with no Plex resources in the map yields an empty list and makes no request.
        val resources = sourceService.plexResources.value[source].orEmpty()
        val items = resources.flatMap { resource ->
            // One unreachable resource only drops its own favourites.
            try {
                // PLEX_SECTION_LIMIT is passed as the limit for each resource. Each item keeps the
                // resource it came from.
                plexClient.getFavorites(resource, PLEX_SECTION_LIMIT).map { PlexMediaWrapper(it, resource) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HMLog.w(TAG, "Failed to get favorites from Plex resource ${resource.name}", e)
                emptyList()
            }
        }
        // Most recently added first
        return items.sortedByDescending { it.plexMedia.addedAt ?: 0 }
    }

    /**
     * Errors are not caught on this path, so a failing server fails the whole load. A new client
     * is built on every call.
     */
    private suspend fun loadEmby(source: PlayerSource): List<EmbyMediaWrapper> {
        val client = EmbyClient(source)
        return client.getFavorites().map { EmbyMediaWrapper(it, client.connectConfig, client.session, client.serverType) }
    }

    private companion object {
        const val TAG = "FavoritesRepository"
        const val PLEX_SECTION_LIMIT = 100
    }
}
