/*
 * Holds one coroutine job and its start time for a scope; cancelJob cancels the job and clears the
 * reference.
 */
package app.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CancellableJobHolder(val scope: CoroutineScope) {
    var job: Job? = null
    var startedAtMillis: Long = 0

    fun cancelJob() {
        job?.cancel()
        job = null
    }
}
