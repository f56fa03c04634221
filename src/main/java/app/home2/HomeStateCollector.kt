/*
 * Collects the view model's sourceService folders into a StateCollector, suspending for as long as
 * collection runs.
 */
package app.home2

import app.catalog2.StateCollector
import kotlinx.coroutines.CoroutineScope

internal class HomeStateCollector(private val viewModel: HomeViewModel2) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sourceService.folders.collect(StateCollector(1, viewModel))
    }
}
