/*
 * Forwards library scrape updates to a collector bound to the panorama view model, skipping
 * repeated values and the first value received.
 */
package app.panorama

import android.app.Application
import com.melrelio.app.service.scraper.LibraryScrapeService
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

class LibraryUpdateWatcher(
    private val application: Application,
    private val viewModel: PanoramaViewModel
) {

    /**
     * Suspends while collecting and returns only when the updates flow completes.
     */
    suspend fun watch() {
        // Repeats are removed before drop, so updates A, A, B reach the collector only as B.
        LibraryScrapeService.getInstance(this.application).updates()
            .distinctUntilChanged()
            .drop(count = 1)
            .collect(collector = LibraryCollector(viewModel = this.viewModel))
    }
}
