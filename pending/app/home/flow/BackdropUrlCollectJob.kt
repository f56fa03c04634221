package app.home.flow

import app.backdrop.HomeFlows
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * Suspends until backdropUrls completes. Cancel the calling coroutine to stop collecting.
 */
suspend fun collectBackdropUrls(fragment: HomeFragment) {
    HomeFlows.backdropUrls.collect(BackdropUrlCollector(fragment))
}
