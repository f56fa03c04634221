package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment

class SharedFlowCollector(private val fragment: HomeFragment) {
    suspend fun collect() {
        // Each server status update redraws the offline dot; suspends until cancelled.
        fragment.serverChart.statusFlow.collect { fragment.updateOfflineDot() }
    }
}
