package app.analytics

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Reads every log file's bytes, keyed by file name. It runs on FileLogExecutor's thread and holds
 * the store's monitor, so no file is read halfway through a write. With no store there are no logs.
 */
internal class LogFilesReader(private val continuation: CancellableContinuation<Map<String, ByteArray>>) : Runnable {
    override fun run() {
        try {
            val store = FileLogExecutor.store
            val logs = if (store == null) {
                emptyMap()
            } else {
                synchronized(store) { store.listLogFiles().associate { it.name to it.readBytes() } }
            }
            if (continuation.isActive) continuation.resume(logs)
        } catch (e: Exception) {
            if (continuation.isActive) continuation.resumeWithException(e)
        }
    }
}
