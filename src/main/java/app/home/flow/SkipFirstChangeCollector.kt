/*
 * Sends later changes of the view model's sources to SkipFirstChangeHandler.
 */
package app.home.flow

import androidx.lifecycle.asFlow
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

class SkipFirstChangeCollector(private val fragment: HomeFragment) {
    suspend fun collect() {
        val flow = fragment.viewModel.sources.asFlow()
        // drop(1) follows deduplication, so the first value and its immediate repeats are all
        // skipped.
        DistinctChangeFlow(flow).distinctUntilChanged().drop(1)
            .collect(SkipFirstChangeHandler(fragment))
    }
}
