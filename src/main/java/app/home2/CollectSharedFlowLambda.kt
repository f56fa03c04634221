/*
 * Coroutine body that hands each Diagnostics.refreshInterval value to a LongCollector built around
 * the view model.
 */
package app.home2

import app.data.model.Diagnostics
import kotlinx.coroutines.CoroutineScope

internal class CollectSharedFlowLambda(private val viewModel: HomeViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Diagnostics.refreshInterval.collect(LongCollector(viewModel))
    }
}
