/*
 * Coroutine body that watches library scan state and passes each changed item list to a
 * DualFlowCollector constructed with 1 and the view model.
 */
package app.home2

import android.app.Application
import app.catalog2.DualFlowCollector
import app.library.scan.LibraryScanRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

internal class ObservePreferencesLambda(
    private val application: Application,
    private val viewModel: HomeViewModel2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // drop(1) skips the first distinct list, so only changes made after collection starts are
        // forwarded.
        LibraryScanRepository
            .getInstance(application)
            .observeScanState()
            .map { it.items }
            .distinctUntilChanged()
            .drop(1)
            .collect(DualFlowCollector(1, viewModel))
    }
}
