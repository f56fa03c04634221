/*
 * When the fragment has a home listener, casts it to HomeFragment, prepares a refresh and puts the
 * swipe layout into its refreshing state with zero padding offset.
 */
package app.panorama

import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout

class StopRefreshAction(val fragment: HomePanoramaFragment) : () -> Unit {
    override fun invoke() {
        val listener = fragment.homeListener
        if (listener != null) {
            val homeFragment = listener as HomeFragment
            homeFragment.prepareRefresh()
            val binding = homeFragment.binding!!
            val layout: HomeSourceSwipeLayout = binding.swipeRefreshLayout
            // Cancels any queued pending runnable before setting the state, so it can't run
            // afterwards.
            layout.removeCallbacks(layout.pendingRunnable)
            layout.isRefreshing.value = true
            layout.setViewPadding(0.0f, true)
        }
    }
}
