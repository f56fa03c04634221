package app.search

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs one source's search, stores its result under [index] and hands the
 * results of all finished sources, in index order, to [sink]. Failures other
 * than cancellation are counted in [errorCount].
 */
internal class LockedBatchRunner(
    private val action: suspend () -> List<SearchResultItem>,
    private val mutex: Mutex,
    private val resultsByIndex: LinkedHashMap<Int, List<SearchResultItem>>,
    private val index: Int,
    private val sink: DeduplicateCollector,
    private val errorCount: Ref.IntRef
) {
    suspend fun run() {
        try {
            val items = action()
            mutex.withLock {
                resultsByIndex[index] = items
                val deduplicated = resultsByIndex
                    .toSortedMap()
                    .values
                    .flatten()
                sink.emit(deduplicated)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            mutex.withLock { errorCount.element++ }
        }
    }
}
