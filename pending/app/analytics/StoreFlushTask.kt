/*
 * Runs on an executor to read a snapshot of the shared log store, holding both the store's monitor
 * and its writer lock, and hands the result or the error to a suspended caller.
 */
package app.analytics

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class StoreFlushTask(
    private val continuation: CancellableContinuation<Map<String, Any>>,
) : Runnable {
    override fun run() {
        try {
            val store = FileLogExecutor.store
            val result =
                synchronized(store) {
                    store.withWriterLock { store.snapshot() }
                }
            // Skips resuming when the caller was already cancelled.
            if (continuation.isActive) continuation.resume(result)
        } catch (throwable: Exception) {
            if (continuation.isActive) continuation.resumeWithException(throwable)
        }
    }
}
