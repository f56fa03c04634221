/*
 * Queues a log record on the file-log executor without blocking the caller.
 */
package app.analytics

import java.util.concurrent.RejectedExecutionException

internal object LogSubmitter : (Int, String, String) -> Unit {
    override fun invoke(priority: Int, tag: String, message: String) {
        try {
            FileLogExecutor.executor.execute(PendingLogRecord(priority, tag, message))
        } catch (_: RejectedExecutionException) {
            // A rejected record is counted as dropped; the next executed record reports the total.
            FileLogExecutor.sequence.incrementAndGet()
        }
    }
}
