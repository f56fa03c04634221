/*
 * Runs a search query against whatever backs a media folder and returns the hits as
 * SearchResultItem values keyed "folderId:itemId". File-server folders query the local library
 * scan repository on the IO dispatcher. Media-server folders take their first source and route by
 * its type string to an Emby-style client or the Plex client. A missing source, an unrecognised
 * type or a Plex folder without a resource yields an empty list rather than an error.
 */
package app.search

import android.app.Application
import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import app.library.scan.LibraryScanRepository
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.PlayerSource

class SearchLoader(
    app: Application,
) {
    /**
     * Both clients come from getInstance and are held for the loader's lifetime.
     */
    private val localSource = LibraryScanRepository.getInstance(app)
    private val remoteSource = PlexApiClient.getInstance(app)

    /** Searches the folder's source and tags each result with the folder's key. */
    suspend fun searchServers(
        folder: MediaFolder,
        query: String,
        showLimitReached: Boolean,
    ): List<SearchResultItem> =
        when (folder.type) {
            MediaFolder.FolderType.FILE_SERVER -> {
                val raw =
                    withContext(Dispatchers.IO) {
                        localSource.searchBlock(query, showLimitReached)
                    }
                raw.map { r ->
                    SearchResultItem("${folder.id}:${r.id}", r, folder)
                }
            }
            MediaFolder.FolderType.MEDIA_SERVER -> {
                val prov = folder.sources.firstOrNull() ?: return emptyList()
                val providerType = prov.type
                when (providerType) {
                    "emby", "jellyfin", "feiniu" ->
                        searchLocal(folder, prov, query)
                    "plex" ->
                        searchRemote(folder, prov, query)
                    else -> emptyList()
                }
            }
        }

    /** For Emby, Jellyfin and Feiniu servers. */
    private suspend fun searchLocal(
        folder: MediaFolder,
        prov: PlayerSource,
        query: String,
    ): List<SearchResultItem> {
        val api = EmbyClient(prov)
        val raw =
            withContext(Dispatchers.IO) {
                // Queries shorter than two characters get "@" appended, so "a" is sent as "a@" and
                // an empty query as "@". A query such as "ab" goes unchanged.
                api.search(if (query.length > 1) query else query + "@")
            }
        return raw.map { r ->
            SearchResultItem(
                "${folder.id}:${r.id}",
                EmbyMediaWrapper(r, api.connectConfig, api.session, api.serverType),
                folder,
            )
        }
    }

    /** For Plex servers. */
    private suspend fun searchRemote(
        folder: MediaFolder,
        prov: PlayerSource,
        query: String,
    ): List<SearchResultItem> {
        // This early return happens before any token is set on the shared client.
        val sid = folder.plexResource ?: return emptyList()
        // A blank token leaves the client's existing token in place.
        if (prov.authToken.isNotBlank()) {
            PlexApiClient.setAccessToken(remoteSource, prov.authToken)
        }
        val raw = remoteSource.search(sid, query)
        return raw.map { pm ->
            SearchResultItem(
                "${folder.id}:${pm.ratingKey}",
                PlexMediaWrapper(pm, sid),
                folder,
            )
        }
    }
}
