package app.search

import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Run [loaders] concurrently; after each one finishes, the results so far are passed
 * to [dedupe] merged in the loaders' order. A loader that throws counts as a failure.
 * Returns how many failed.
 */
internal suspend fun loadAllSerially(
    loaders: List<suspend () -> List<Any?>>,
    dedupe: DedupeByIdLambda,
): Int {
    val lock = Mutex()
    // Keyed by loader index, so merging follows loader order: if loader 2 finishes before 0,
    // dedupe later gets 0's items then 2's.
    val slots = sortedMapOf<Int, List<Any?>>()
    var failures = 0
    // Returns only after every loader ends; one failure cancels no other.
    supervisorScope {
        loaders.forEachIndexed { index, loader ->
            launch {
                try {
                    val items = loader()
                    // Held so dedupe calls never overlap.
                    lock.withLock {
                        slots[index] = items
                        @Suppress("UNCHECKED_CAST") dedupe(slots.values.flatten() as List<SearchResultItem>)
                    }
                } catch (e: CancellationException) {
                    // Rethrown so cancellation isn't counted as a failure.
                    throw e
                } catch (e: Exception) {
                    lock.withLock { failures += 1 }
                }
            }
        }
    }
    return failures
}
