/*
 * Runs a list of suspend search tasks concurrently and reports merged partial results as each task
 * finishes. The children share one mutex, an index-keyed map and a failure counter. The supervisor
 * scope keeps one task's failure from cancelling its siblings, and the count is returned only
 * after every child completes.
 */
package app.search

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SearchRunner {
    // Runs all tasks concurrently; after each success the results merged in task order are
    // passed to the block. Returns the number of tasks that failed.
    suspend fun runSearch(tasks: ArrayList<suspend () -> List<SearchResultItem>>, block: ResultDedupLambda): Int {
        val mutex = Mutex()
        val clerk = Ref.IntRef()
        val otherMap = linkedMapOf<Int, List<SearchResultItem>>()
        supervisorScope {
            tasks.forEachIndexed { index, task ->
                launch {
                    try {
                        val partial = task()
                        mutex.withLock {
                            otherMap[index] = partial
                            // Sorting by index keeps task order: if task 2 finishes first, the
                            // block gets task 2's items, then later task 0's items followed by
                            // task 2's.
                            val merged = otherMap.toSortedMap().values.flatten()
                            block(merged)
                        }
                    } catch (e: CancellationException) {
                        // Rethrown so cancellation is not counted as a failure.
                        throw e
                    } catch (e: Exception) {
                        mutex.withLock {
                            clerk.element++
                        }
                    }
                }
            }
        }
        return clerk.element
    }
}
