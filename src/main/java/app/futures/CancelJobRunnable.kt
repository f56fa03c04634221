/*
 * Runnable that cancels the given coroutine Job; a null job is ignored.
 */
package app.futures

import kotlinx.coroutines.Job

class CancelJobRunnable(private val job: Job?) : Runnable {
    override fun run() {
        job?.cancel()
    }
}
