/*
 * Turns the view model's sources LiveData into a flow, wraps it in ChangeFlowMapper and forwards
 * only changed values to SourceChangeCollector.
 */
package app.home.flow

import androidx.lifecycle.asFlow
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.distinctUntilChanged

class CategoryChangeCollector(private val fragment: HomeFragment) {
    suspend fun collect() {
        val flow = fragment.viewModel.sources.asFlow()
        ChangeFlowMapper(flow).distinctUntilChanged()
            .collect(SourceChangeCollector(fragment))
    }
}
