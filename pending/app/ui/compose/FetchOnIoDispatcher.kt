/*
 * Gets the repository's client, then runs fetchSeasons for the url on the IO dispatcher and
 * returns its list.
 */
package app.ui.compose

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FetchOnIoDispatcher(
    repository: TvHomeRepository,
    url: String,
): List<app.emby.EmbyMediaWrapper> {
    val client = repository.embyClient
    return withContext(Dispatchers.IO) {
        fetchSeasons(client, url)
    }
}
