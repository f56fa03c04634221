/*
 * Fetches detail data for an Emby view on the IO dispatcher, passing the view's id as the url
 * argument to fetchDetail.
 */
package app.continuewatching

import app.emby.EmbyClient
import emby.EmbyView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaDetailFetcher(
    val service: EmbyClient,
    val view: EmbyView,
) {
    suspend fun fetch(): Any? {
        val url = view.id
        return withContext(Dispatchers.IO) {
            fetchDetail(service, url)
        }
    }
}
