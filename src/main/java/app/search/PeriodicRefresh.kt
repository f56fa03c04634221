/*
 * Starts both flow collectors as child coroutines, then restarts live search every minute until
 * the scope is cancelled.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.periodicRefresh(viewModel: MediaSearchViewModel) {
    launch {
        collectSharedFlow(viewModel)
    }
    launch {
        collectMappedFlow(viewModel)
    }
    while (true) {
        delay(60_000)
        viewModel.startLiveSearch()
    }
}
