/*
 * Asks the host's playback service to preload one filter, and logs any thrown failure as a warning
 * instead of rethrowing it.
 */
package app.mediadetail

import com.melrelio.app.utils.HMLog

class CatalogPreloadCoroutine(private val host: CatalogMediaDetailViewModel, private val source: Filter) {

    suspend operator fun invoke() {
        runCatching {
            host.playbackService.preload(source = source)
        }.onFailure { error ->
            HMLog.w("CatalogMediaDetailVM", "Catalog playback preload failed", error)
        }
    }
}
