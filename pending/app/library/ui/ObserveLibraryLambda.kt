/*
 * While the activity is at least STARTED, pairs library items with the selected ids and hands each
 * pair to FlowCollector2. Collection is cancelled below STARTED and restarts on return, and
 * combine emits only after both flows have emitted once.
 */
package app.library.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.combine

import app.ui.listeners2.FlowCollector2

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

internal class ObserveLibraryLambda(private val activity: MelreLioVideoListActivity) {

    suspend fun observe() {
        this.activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            this.activity.libraryScrapeService.libraryItems
                .combine(this.activity.libraryScrapeService.selectedIds) { items, ids -> items to ids }
                .collect(FlowCollector2(1, this.activity))
        }
    }
}
