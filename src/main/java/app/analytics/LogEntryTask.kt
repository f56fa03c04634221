/*
 * Writes one queued log line to the shared store, first logging a warning with the number of
 * earlier entries dropped because the executor rejected them.
 */
package app.analytics

import android.util.Log

internal class LogEntryTask(
    private val priority: Int,
    private val tag: String,
    private val message: String,
) : Runnable {
    override fun run() {
        try {
            // getAndSet reads and clears the counter atomically, so each drop is reported once.
            val dropped = FileLogExecutor.sequence.getAndSet(0)
            if (dropped > 0) {
                FileLogExecutor.store.writeLog(
                    Log.WARN,
                    "HMLog",
                    "Dropped $dropped log entries: writer busy",
                )
            }
            FileLogExecutor.store.writeLog(priority, tag, message)
        } catch (_: Throwable) {
            // Failures while writing are ignored.
        }
    }
}
