/*
 * Suspends while it collects the scan-job flow into a LibraryItemsCollector for this activity.
 */
package app.library.ui

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

class LibraryScrapeObserver(val activity: MelreLioLibraryActivity) {
    suspend fun run() {
        activity.libraryScrapeService.observeScanJobs().collect(LibraryItemsCollector(activity))
    }
}
