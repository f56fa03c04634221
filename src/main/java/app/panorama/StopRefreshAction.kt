/*
 * When the fragment has a home listener, casts it to HomeFragment, closes the panorama and settles
 * the swipe layout's pane open with zero velocity.
 */
package app.panorama

import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout

class StopRefreshAction(val fragment: HomePanoramaFragment) : () -> Unit {
    override fun invoke() {
        val listener = fragment.listener
        if (listener != null) {
            val homeFragment = listener as HomeFragment
            homeFragment.closePanorama()
            val binding = homeFragment.binding!!
            val layout: HomeSourceSwipeLayout = binding.homeSwipeLayout
            // Cancels any queued pending runnable before setting the state, so it can't run
            // afterwards.
            layout.removeCallbacks(layout.hideRunnable)
            layout.paneMountedState.value = true
            layout.settle(0.0f, true)
        }
    }
}
