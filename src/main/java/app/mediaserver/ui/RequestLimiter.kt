/*
 * Caps concurrent calls at three with a semaphore and retries each call through retryWithBackoff.
 * An offline or unreachable error is remembered, and the shown code never clears it, so every
 * later call fails fast with that error.
 */
package app.mediaserver.ui

import app.browse.model.classifyError
import app.browse.model.retryWithBackoff
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Semaphore

class RequestLimiter {
    private val semaphore = Semaphore(3)

    @Volatile
    private var lastError: Exception? = null

    suspend fun <T> runLimited(block: suspend () -> T): T {
        // The permit is acquired outside the try block, so the finally block releases only a
        // permit that is actually held.
        semaphore.acquire()
        try {
            // Once the server is known to be offline or unreachable, later requests fail fast with that error.
            lastError?.let { throw it }
            try {
                return retryWithBackoff(600L, block)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                when (classifyError(e)) {
                    ErrorType.OFFLINE,
                    ErrorType.UNREACHABLE -> lastError = e
                    else -> Unit
                }
                // The original exception is rethrown after it has been classified, so the caller
                // still sees the failure.
                throw e
            }
        } finally {
            semaphore.release()
        }
    }
}
