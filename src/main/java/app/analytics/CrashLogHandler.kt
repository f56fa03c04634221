/*
 * Writes an uncaught exception's thread name and stack trace to the log store, ignoring write
 * failures, then passes the exception to the previous handler.
 */
package app.analytics

import android.util.Log

internal class CrashLogHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(
        thread: Thread,
        throwable: Throwable,
    ) {
        runCatching { FileLogExecutor.store.writeLog(Log.ERROR, "UncaughtException", "${thread.name}\n${throwable.stackTraceToString()}") }
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
