/*
 * Runs as a coroutine body that combines the source list with live availability statuses and hands
 * every pair to a SourcePickerCollector. Nothing is emitted until both flows have produced a
 * value.
 */
package app.library.ui

import app.storage.LibraryStatusFormatter
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class SourcePickerLoader(
    private val activity: LibrarySourcePickerActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        combine(
            activity.mediaSourceService.sources,
            LibraryStatusFormatter.observeStatuses(activity).statuses,
        ) { sources, statuses ->
            sources to statuses
        }.collect(SourcePickerCollector(activity))
    }
}
