/*
 * Fetches fresh data for one media item on the IO dispatcher and hands the handler an
 * EmbyMediaWrapper built from the service's config, auth and source type. If anything other than
 * cancellation throws, it logs and passes back the original item, so onItemLoaded is called exactly
 * once unless the load is cancelled.
 */
package app.continuewatching

import com.melrelio.app.utils.HMLog
import app.data.model.EmbyMediaWrapper
import app.emby.EmbyClient
import kotlinx.coroutines.CancellationException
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
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaContentAdapter", "Operation failed", e)
            handler.onItemLoaded(item)
        }
    }
}
