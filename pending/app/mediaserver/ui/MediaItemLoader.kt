/*
 * Loads search results from a local store or a remote media server and wraps each item in a
 * SearchResult keyed "<server key>:<item id>". loadItems picks the path by server type and, for
 * remote servers, by the first connection config's type string. Unknown type strings give an empty
 * list. The local and default fetches run on the IO dispatcher.
 */
package app.mediaserver.ui

import android.app.Application
import app.model.PlayerSource
import app.data.model.EmbyMediaWrapper
import app.emby.EmbyClient
import app.data.model.PlexFetchTask
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.data.model.MediaFolder.FolderType
import app.data.remote.plex.DetailRequest
import app.plex.PlexApiClient
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.room.flow.LocalMediaQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaItemLoader(application: Application) {

    val localStore = LibraryScrapeService.getInstance(application)
    val remoteRepository = PlexApiClient.getInstance(application)

    suspend fun loadItems(
        server: MediaFolder,
        query: String,
        refresh: Boolean
    ): List<SearchResult> {
        // This when is an expression with no else, so the two folder types cover every case.
        return when (server.type) {
            FolderType.FILE_SERVER -> {
                val items = withContext(Dispatchers.IO) {
                    LocalMediaQuery(query, localStore, refresh).invoke()
                }
                items.map { SearchResult("${server.id}:${it.id}", it, server) }
            }

            FolderType.MEDIA_SERVER -> {
                // Only the first connection config is used; with none, loadItems itself returns an
                // empty list.
                val connectConfig = server.sources.firstOrNull() ?: return emptyList()
                when (connectConfig.type) {
                    "jellyfin", "feiniu", "emby" -> loadDefaultItems(server, connectConfig, query)
                    "plex" -> loadPlexItems(server, connectConfig, query)
                    else -> emptyList()
                }
            }
        }
    }

    suspend fun loadDefaultItems(
        server: MediaFolder,
        connectConfig: PlayerSource,
        query: String
    ): List<SearchResult> {
        val service = EmbyClient(connectConfig)
        // Queries of one character or less get "@" appended, so "a" becomes "a@" and an empty
        // query becomes "@".
        val normalizedQuery = if (query.length > 1) query else "$query@"
        val items = withContext(Dispatchers.IO) {
            PlexFetchTask(service, normalizedQuery).invoke()
        }
        return items.map {
            SearchResult(
                "${server.id}:${it.itemId()}",
                EmbyMediaWrapper(it, service.connectConfig, service.auth, service.serverType),
                server
            )
        }
    }

    suspend fun loadPlexItems(
        server: MediaFolder,
        connectConfig: PlayerSource,
        query: String
    ): List<SearchResult> {
        // Without a filter, no request is made.
        val filter = server.plexResource ?: return emptyList()
        // A blank URL leaves whatever URL remoteRepository already holds.
        if (connectConfig.url.isNotBlank()) {
            remoteRepository.setServerUrl(connectConfig.url)
        }
        val plexItems = remoteRepository.fetchItems(filter, query)
        return plexItems.map {
            SearchResult(
                "${server.id}:${it.ratingKey()}",
                DetailRequest(it, filter),
                server
            )
        }
    }
}
