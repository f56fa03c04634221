/*
 * Runnable that writes one log record to the store, first reporting entries dropped since the last
 * run.
 */
package app.analytics

internal class PendingLogRecord(val priority: Int, val tag: String, val message: String) : Runnable {
    override fun run() {
        try {
            // getAndSet(0) claims the count atomically, so each drop is reported once.
            val droppedCount = FileLogExecutor.sequence.getAndSet(0)
            if (droppedCount > 0) {
                val level = 5
                FileLogExecutor.store.writeLog(level, "HMLog", "Dropped $droppedCount log entries: writer busy")
            }
            FileLogExecutor.store.writeLog(priority, tag, message)
        } catch (_: Throwable) {
        }
    }
}
