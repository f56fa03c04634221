/*
 * Searches a single folder for a keyword and wraps each hit as a SearchResultItem. Its id is the
 * folder identifier, a colon and the item's own id. Download folders are searched through the
 * library scan repository on the IO dispatcher. Server folders use only their first server and are
 * routed by its type string, either to an EmbyClient or to plexRepository. Server folders with no
 * servers, unknown server types and "plex" folders without a plexResource all give an empty list.
 */
package app.search

import android.app.Application
import com.melrelio.app.data.model.MediaFolder
import app.util2.TextConcat
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import app.library.scan.LibraryScanRepository
import app.model.PlayerSource
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchSourceLoader(
    application: Application
) {
    private val downloadRepository: LibraryScanRepository = LibraryScanRepository.getInstance(application)
    private val plexRepository: PlexApiClient = PlexApiClient.getInstance(application)

    suspend fun loadSourceItems(
        folder: MediaFolder,
        keyword: String
    ): List<SearchResultItem> = when (folder.type) {
        SearchSourceType.DOWNLOAD -> withContext(Dispatchers.IO) {
            downloadRepository.searchDownloads(keyword)
        }.map { item ->
            SearchResultItem(
                id = TextConcat.concatThree(folder.identifier, ":", item.mediaId),
                media = item,
                source = folder
            )
        }

        SearchSourceType.SERVER -> {
            // Only the first server is searched; any other servers in the folder are ignored.
            val server = folder.servers.firstOrNull() ?: return emptyList()
            when (server.type) {
                "jellyfin", "feiniu", "emby" -> loadMediaServerItems(folder, server, keyword)
                "plex" -> loadPlexItems(folder, server, keyword)
                else -> emptyList()
            }
        }
    }

    private suspend fun loadMediaServerItems(
        folder: MediaFolder,
        server: PlayerSource,
        keyword: String
    ): List<SearchResultItem> {
        // A fresh client is made per call, and its connectConfig, auth and serverType go into
        // every wrapped item below.
        val client = EmbyClient(server)
        // Single-character keywords get an "@" appended before searching
        val query = if (keyword.length > 1) keyword else "$keyword@"
        val items = withContext(Dispatchers.IO) {
            client.searchItems(query)
        }
        return items.map { item ->
            SearchResultItem(
                id = TextConcat.concatThree(folder.identifier, ":", item.id),
                media = EmbyMediaWrapper(
                    item = item,
                    cfg = client.connectConfig,
                    auth = client.auth,
                    sourceType = client.serverType
                ),
                source = folder
            )
        }
    }

    private suspend fun loadPlexItems(
        folder: MediaFolder,
        server: PlayerSource,
        keyword: String
    ): List<SearchResultItem> {
        val plexResource = folder.plexResource ?: return emptyList()
        // With a blank token, applyToken is skipped and the search runs with whatever state
        // plexRepository already holds.
        if (server.authToken.isNotBlank()) {
            PlexApiClient.applyToken(
                repo = plexRepository,
                authToken = server.authToken
            )
        }
        // Unlike the download and media-server branches, this call is not wrapped here in
        // withContext(Dispatchers.IO), so it starts on the caller's dispatcher.
        return plexRepository.searchMedia(
            plexResource = plexResource,
            query = keyword
        ).map { item ->
            SearchResultItem(
                id = TextConcat.concatThree(folder.identifier, ":", item.ratingKey),
                media = PlexMediaWrapper(
                    item = item,
                    plexResource = plexResource
                ),
                source = folder
            )
        }
    }
}
