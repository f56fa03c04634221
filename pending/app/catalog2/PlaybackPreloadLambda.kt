/*
 * Warms up playback by requesting sorted results for one work and discarding them. Any Throwable,
 * cancellation included, is logged and swallowed.
 */
package app.catalog2

import app.mediadetail.CatalogMediaDetailViewModel
import app.catalog.CatalogWork
import com.melrelio.app.utils.HMLog

class PlaybackPreloadLambda(
    private val owner: CatalogMediaDetailViewModel,
    private val request: CatalogWork,
) {
    suspend fun preload() {
        try {
            owner.playbackService.getSortedResults(request)
        } catch (error: Throwable) {
            HMLog.w("CatalogMediaDetailVM", "Catalog playback preload failed", error)
        }
    }
}
