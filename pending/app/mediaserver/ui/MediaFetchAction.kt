/*
 * Defines a suspending, page-based media search and one implementation that forwards the page, a
 * fixed query, genres and actors, plus the stored user id, to the client's search.
 */
package app.mediaserver.ui

import app.emby.EmbyClient
import app.emby.MediaServerSettings

interface MediaFetchAction {
    suspend fun fetch(page: Int): MediaSearchSnapshot?
}

class RealMediaFetchAction(
    private val repository: EmbyClient,
    private val settings: MediaServerSettings,
    private val query: String,
    private val genres: String,
    private val actors: List<MediaPerson>
) : MediaFetchAction {
    override suspend fun fetch(page: Int): MediaSearchSnapshot? {
        // Requests the given page with a page size of 30
        return repository.searchMedia(settings.userId, 30, page, query, genres, actors, true)
    }
}
