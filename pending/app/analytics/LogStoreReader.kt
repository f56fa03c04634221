package app.analytics

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class LogStoreReader(private val continuation: CancellableContinuation<Map<String, String>>) : Runnable {
    override fun run() {
        try {
            val writer = FileLogExecutor.store
            // Holds both the store's monitor and its writer lock, so size and path are read
            // consistently with concurrent writes.
            val info = synchronized(writer) {
                writer.withWriterLock {
                    mapOf(
                        "sizeBytes" to currentFileSize().toString(),
                        "filePath" to logFile.absolutePath,
                        "maxBytes" to MAX_LOG_BYTES.toString()
                    )
                }
            }
            // Resumes only if the caller is still waiting, so a cancelled request gets no result.
            if (continuation.isActive) continuation.resume(info)
        } catch (e: Exception) {
            if (continuation.isActive) continuation.resumeWithException(e)
        }
    }
}
