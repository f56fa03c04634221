package app.library.ui

import app.model.LibrarySectionSummary
import com.melrelio.app.service.scraper.LibraryScrapeService
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

/**
 * 通过 libraryScrapeService 对当前 item 对应的分组做刷新（在 IO 线程中执行）。
 */
internal class ScrapeLibraryFolderJob(
    private val activity: MelreLioLibraryActivity,
    private val item: LibrarySectionSummary,
) {
    /**
     * Refreshes by item.id. Any exception from enqueueSectionScan propagates to the caller.
     */
    suspend fun run() {
        val manager = LibraryScrapeService.getInstance(activity)
        manager.enqueueSectionScan(item.id)
    }
}
