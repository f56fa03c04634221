package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment

class SharedFlowCollector(private val fragment: HomeFragment) {
    suspend fun collect() {
        // Suspends until updates completes or this coroutine is cancelled.
        fragment.serverRegistry.updates.collect(HomeStateCollector(fragment))
    }
}
