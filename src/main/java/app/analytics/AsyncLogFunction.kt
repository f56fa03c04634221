/*
 * Queues each log line as a LogEntryTask; when the executor rejects it, the shared counter records
 * the drop for later reporting.
 */
package app.analytics

import java.util.concurrent.RejectedExecutionException

class AsyncLogFunction : Function3<Int, String, String, Unit> {
    override fun invoke(priority: Int, tag: String, message: String) {
        try {
            FileLogExecutor.executor.execute(LogEntryTask(priority, tag, message))
        } catch (_: RejectedExecutionException) {
            FileLogExecutor.sequence.incrementAndGet()
        }
    }
}
