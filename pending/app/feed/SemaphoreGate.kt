package app.feed

import java.util.concurrent.CancellationException

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Limits outbound requests to three at a time. Once a request has shown the
 * server to be offline or unreachable, later requests fail fast with that
 * error instead of reaching the server again.
 */
class SemaphoreGate {
    private val semaphore = Semaphore(3)

    // Last failure classified as offline or unreachable; rethrown by every
    // later call.
    @Volatile
    private var lastError: Exception? = null

    /**
     * Runs [block] with retries while holding a permit. If an earlier request
     * failed with [ErrorKind.OFFLINE] or [ErrorKind.UNREACHABLE], that error is
     * thrown instead.
     */
    suspend fun <T> runLimited(block: suspend () -> T): T =
        semaphore.withPermit {
            // Checked after taking a permit, so requests already queued when the failure happened
            // also fail fast.
            lastError?.let { throw it }
            try {
                retryWithBackoff(600L, block)
            } catch (e: CancellationException) {
                // Cancellation is rethrown before the general handler so it is never classified or
                // cached as an offline error.
                throw e
            } catch (e: Exception) {
                val kind = classifyError(e)
                if (kind == ErrorKind.OFFLINE || kind == ErrorKind.UNREACHABLE) {
                    // Only set here and never reset, so every later call rethrows this same
                    // exception.
                    lastError = e
                }
                throw e
            }
        }
}
