package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

/** Whether a switchable source exists decides whether the swipe hint may run, so ask again. */
class SourceChangeCollector(private val fragment: HomeFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.maybeStartPanorama()
    }
}
