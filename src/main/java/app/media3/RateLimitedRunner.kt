/*
 * Runs suspend calls with at most three in flight, each retried with backoff starting at 600 ms.
 * Once any call fails as offline or unreachable, that exception is stored and every later call
 * rethrows it right after taking a permit, without retrying.
 */
package app.media3

import app.login.cloud.classifyError
import app.login.cloud.retryWithBackoff
import app.mediaserver.ui.ErrorType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class RateLimitedRunner {
    private val semaphore = Semaphore(3)
    // Set once a call fails because the server is offline or unreachable; later calls fail fast with it.
    @Volatile
    private var failure: Exception? = null

    suspend fun <T> runWithPermit(block: suspend () -> T): T {
        semaphore.withPermit {
            failure?.let { throw it }
            return try {
                retryWithBackoff(initialDelayMillis = 600, block = block)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val kind = e.classifyError()
                if (kind == ErrorType.OFFLINE || kind == ErrorType.UNREACHABLE) {
                    failure = e
                }
                throw e
            }
        }
    }
}
