/*
 * One callable that does one of two jobs chosen by kind. target is cast to the matching type only
 * when invoked, so a kind and target that don't match fail with a ClassCastException.
 */
package app.home2

import androidx.compose.foundation.pager.PagerState
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment

// Kind 0 closes the panorama through its hosting home fragment; any other kind reads the pager's page count.
internal class ActionCallback(private val kind: Int, private val target: Any) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val panoramaHost = (target as HomePanoramaFragment).listener
            // With no listener attached, nothing is closed and Unit is still returned.
            if (panoramaHost != null) {
                val fragment = panoramaHost as HomeFragment
                fragment.closePanorama()
                // binding!! throws if the fragment has no binding when this runs.
                val binding = fragment.binding!!
                val swipeLayout = binding.homeSwipeLayout
                // A pending hideRunnable is removed before the pane is marked mounted and the
                // layout settled at 0f.
                swipeLayout.removeCallbacks(swipeLayout.hideRunnable)
                swipeLayout.paneMountedState.value = true
                swipeLayout.settle(0f, true)
            }
            Unit
        }
        else -> (target as PagerState).pageCount
    }
}
