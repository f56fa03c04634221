/*
 * Runnable that gathers log-store statistics on another thread and hands them to a suspended
 * coroutine. It resumes that coroutine with size, path and max size as strings, or with the thrown
 * exception.
 */
package app.analytics

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class LogStoreReader(private val continuation: CancellableContinuation<Map<String, String>>) : Runnable {
    override fun run() {
        try {
            val writer = FileLogExecutor.store
            // Holds the store's monitor, which its writes also take, so size and path are read
            // consistently with concurrent writes.
            val info = synchronized(writer) {
                writer.run {
                    // Prefers the file being written, else the last listed file; with no file,
                    // size is "0" and the directory path is reported.
                    val logFile = currentWriterFile ?: listLogFiles().lastOrNull()
                    mapOf(
                        "sizeBytes" to (logFile?.length() ?: 0L).toString(),
                        "filePath" to (logFile ?: directory).absolutePath,
                        "maxBytes" to maxSize.toString()
                    )
                }
            }
            // Skips resuming once the continuation is cancelled or completed.
            if (continuation.isActive) continuation.resume(info)
        } catch (e: Exception) {
            if (continuation.isActive) continuation.resumeWithException(e)
        }
    }
}
