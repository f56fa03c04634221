/*
 * Collects server status updates only while the fragment's view is STARTED, with a fresh collector
 * each time it starts again.
 */
package app.home.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.home.rec.HomeFragment

class ViewStartedSharedCollector(private val fragment: HomeFragment) {
    suspend fun collect() {
        fragment.viewLifecycleOwner
            .repeatOnLifecycle(Lifecycle.State.STARTED) {
                SharedFlowCollector(fragment).collect()
            }
    }
}
