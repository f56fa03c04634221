/*
 * Fetches fresh data for one media item on the IO dispatcher and hands the handler an
 * EmbyMediaWrapper built from the service's config, auth and source type. If anything throws, it
 * logs and passes back the original item, so onItemLoaded is called exactly once either way.
 */
package app.continuewatching

import com.melrelio.app.utils.HMLog
import app.data.model.EmbyMediaWrapper
import app.emby.EmbyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.model.MediaItem

class MediaItemLoader(
    val handler: ButtonHandler,
    val service: EmbyClient,
    val item: MediaItem,
    val baseUrl: String,
) {
    suspend fun load() {
        try {
            val fetched = withContext(Dispatchers.IO) {
                fetchMediaItem(service, baseUrl)
            }
            handler.onItemLoaded(EmbyMediaWrapper(fetched, service.connectConfig, service.auth, service.serverType))
        } catch (e: Exception) {
            HMLog.e("MediaContentAdapter", "Operation failed", e)
            handler.onItemLoaded(item)
        }
    }
}
