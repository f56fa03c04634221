/*
 * Handles a click on a Plex entry. It fetches the metadata of the entry's grandparent item on the
 * IO dispatcher, wraps the first result together with its resource, and passes that to the
 * adapter's onMediaClick. A null plexClient gives an empty list and falls back to the clicked
 * entry. An empty response or any exception also opens the clicked entry.
 */
package app.mediaserver.ui

import app.data.model.MediaItem
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaContentLoadAction(
    private val owner: HomeSectionAdapter,
    private val resource: PlexResource,
    private val fallbackEntry: MediaItem,
    private val mediaItem: PlexMedia,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val response = withContext(Dispatchers.IO) {
                // The key is appended as it is, so a grandparentRatingKey of 123 gives the path
                // /library/metadata/123.
                val path = "/library/metadata/" + mediaItem.grandparentRatingKey
                owner.plexClient?.getMetaInfo(resource, path) ?: emptyList()
            }
            val containerMetadata = response.firstOrNull()

            if (containerMetadata != null) {
                val wrappedItem = PlexMediaWrapper(containerMetadata, resource)
                owner.onMediaClick(wrappedItem)
            } else {
                // Fall back to the clicked entry if the lookup finds nothing.
                owner.onMediaClick(fallbackEntry)
            }
        } catch (e: Exception) {
            HMLog.e("MediaContentAdapter", "Operation failed", e)
            // On error, open the clicked content entry.
            owner.onMediaClick(fallbackEntry)
        }
    }

}
