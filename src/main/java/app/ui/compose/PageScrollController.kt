/*
 * Runs one scroll at a time: scrollTo cancels any running scroll job and launches
 * ScrollToPageAction for the new page, unless that same page is still being scrolled to.
 */
package app.ui.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PageScrollController(val scope: CoroutineScope, val scrollToPage: ScrollToItemLambda) {
    var pendingPage: Int? = null
    var scrollJob: Job? = null

    fun scrollTo(page: Int) {
        // Keep a scroll that is already running towards the same page
        if (pendingPage == page) {
            val job = scrollJob
            if (job?.isActive == true) {
                return
            }
        }
        scrollJob?.cancel()
        // pendingPage stays set after the job ends, so a later request for that page starts a new
        // scroll.
        pendingPage = page
        scrollJob = scope.launch(block = ScrollToPageAction(this, page))
    }
}
