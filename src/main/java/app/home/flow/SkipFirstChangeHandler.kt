package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

/** A changed server appearance redraws the server chip's badge. */
class SkipFirstChangeHandler(private val fragment: HomeFragment) : FlowCollector<Map<*, *>> {
    override suspend fun emit(value: Map<*, *>) {
        fragment.updateServerIcon()
    }
}
