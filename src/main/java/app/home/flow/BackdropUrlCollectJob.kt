package app.home.flow

import app.backdrop.HomeFlows
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * Suspends while the shared backdropUrl is collected. Cancel the calling coroutine to stop collecting.
 */
suspend fun collectBackdropUrls(fragment: HomeFragment) {
    HomeFlows.backdropUrl.collect(BackdropUrlCollector(fragment))
}
