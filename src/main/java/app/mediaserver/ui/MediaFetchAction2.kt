/*
 * Handles a click on an Emby entry. It fetches the item at the given path on the IO dispatcher and
 * passes it to the adapter's onMediaClick. The item is wrapped with the client's connection
 * config, session and server type.
 */
package app.mediaserver.ui

import app.data.model.MediaItem
import app.emby.EmbyClient
import app.data.model.EmbyMediaWrapper
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaFetchAction2(
    private val owner: HomeSectionAdapter,
    private val client: EmbyClient,
    private val fallbackEntry: MediaItem,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val response = withContext(Dispatchers.IO) {
                client.getItem(path)
            }

            owner.onMediaClick(EmbyMediaWrapper(response, client.connectConfig, client.session, client.serverType))
        } catch (e: Exception) {
            HMLog.e("MediaContentAdapter", "Operation failed", e)
            owner.onMediaClick(fallbackEntry)
        }
    }

}
