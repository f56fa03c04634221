/*
 * Launches one coroutine per search function, each running a LockedBatchRunner that shares one
 * mutex, result map, sink and counter.
 */
package app.search

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal class LaunchEachCoroutine(
    private val functions: ArrayList<suspend () -> List<SearchResultItem>>,
    private val mutex: Mutex,
    private val results: LinkedHashMap<Int, List<SearchResultItem>>,
    private val sink: DeduplicateCollector,
    private val counter: Ref.IntRef
) {
    fun launchAll(scope: CoroutineScope) {
        // The list position becomes the result key, which fixes the order in which results are
        // emitted.
        functions.forEachIndexed { index, action ->
            scope.launch { LockedBatchRunner(action, mutex, results, index, sink, counter).run() }
        }
    }
}
