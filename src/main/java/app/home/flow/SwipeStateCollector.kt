/*
 * Pipes the swipe layout's open-state flow into LoadingStateCollector until the flow ends or the
 * coroutine is cancelled.
 */
package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout

class SwipeStateCollector(
    private val swipeLayout: HomeSourceSwipeLayout,
    private val fragment: HomeFragment
) {
    suspend fun collect() {
        swipeLayout.openStateFlow.collect(LoadingStateCollector(fragment))
    }
}
