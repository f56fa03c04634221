/*
 * Reports a playback start: the item and episode are matched to a catalog target, which is then
 * sent to the repository.
 */
package catalog

import app.media.LocationRecord
import app.media.PlaybackRecord
import com.melrelio.app.utils.HMLog

class PlaybackReportAction(
    private val item: PlaybackRecord,
    private val episode: LocationRecord?,
) {
    suspend fun run() {
        try {
            // A non-matching type is cast to null. A null match ends the method, and any exception
            // is logged, not rethrown.
            val target = app.catalog.ExternalIdMatcher.matchItem(item as? app.data.model.MediaItem, episode as? app.data.model.Episode) ?: return
            CatalogRepository.lazyValue.value.reportWatch(target)
        } catch (e: Exception) {
            HMLog.w("CatalogWatch", "Failed to report playback start", e)
        }
    }
}
