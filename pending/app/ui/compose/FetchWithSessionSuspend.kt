/*
 * Builds a search term from the request's item on the calling thread, then runs fetchSimilarItems
 * with the repository's client on the IO dispatcher.
 */
package app.ui.compose

import app.emby.EmbyMediaWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FetchWithSessionSuspend(
    repository: TvHomeRepository,
    request: EmbyMediaWrapper,
): List<Any?> {
    val client = repository.embyClient
    val searchTerm = request.embyItem.extractEmbySearchTerm()
    return withContext(Dispatchers.IO) {
        fetchSimilarItems(
            client,
            searchTerm,
        )
    }
}
