package app.feed

import app.emby.EmbyMediaWrapper
import app.emby.EmbyClient
import app.media.model.ShapeDetails
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a single media item from the repository and hands it to the adapter. */
class MediaItemLoader(
    /** Feed service that delivers loaded items. */
    private val adapter: FeedService,
    /** Repository providing media data. */
    private val repository: EmbyClient,
    /** Current item used for fallback delivery. */
    private val item: ShapeDetails,
    /** Media item identifier to load. */
    private val key: String
) {
    /**
     * Item lookup runs on the IO dispatcher. Delivery to the adapter happens back in the caller's
     * context.
     */
    suspend fun load() {
        try {
            /** Fetched item result. */
            val item = withContext(Dispatchers.IO) {
                updateItem.fetchItem(repository, key)
            }
            adapter.onItem(
                EmbyMediaWrapper(item, repository.connectConfig, repository.embyItemId, repository.serverType)
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // On any other failure the adapter still receives the item this loader was built with, so
            // the slot is filled.
            HMLog.e("MediaContentAdapter", "Operation failed", e)
            adapter.onItem(item)
        }
    }
}
