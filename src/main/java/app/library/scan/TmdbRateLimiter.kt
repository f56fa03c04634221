/*
 * Throttles calls to the TMDB proxy path. Each call reserves the next slot under a lock and sleeps
 * until that slot is free, then runs the operation. After an HTTP 429 the shared next-allowed time
 * moves to the Retry-After value, or to one second later if there is none, capped at maxWaitMs,
 * and the operation runs once more. The second result is returned whatever its status.
 */
package app.library.scan

import app.analytics.parseExpiryMillis
import java.io.IOException

internal typealias Sleeper = (Long) -> Unit

/** Spaces out TMDB proxy calls and backs off after HTTP 429, retrying once. */
internal class TmdbRateLimiter(
    val minIntervalMs: Long = 150,
    val maxWaitMs: Long = 60_000,
    val nowMs: () -> Long = CurrentTimeMillisRef,
    val sleepMs: Sleeper = ThreadSleepRef
) {
    val lock = Any()
    /**
     * Maps a path key to the earliest start time for the next call, and only the TMDB proxy key is
     * used.
     */
    val nextAllowedAt = HashMap<String, Long>()

    @Throws(IOException::class)
    fun <T> execute(
        statusCodeOf: (T) -> Int,
        retryAfterOf: (T) -> String?,
        operation: () -> T
    ): T {
        repeat(2) { attempt ->
            while (true) {
                val waitMs = synchronized(lock) {
                    val now = nowMs()
                    val reserved = nextAllowedAt["/mobile/v1/proxy/tmdb"] ?: Long.MIN_VALUE
                    // For example, with reserved at 1000 a call at now 1100 reserves 1250 and
                    // proceeds, while a call at now 950 sleeps 50 ms and checks again.
                    if (reserved <= now) {
                        nextAllowedAt["/mobile/v1/proxy/tmdb"] = now + minIntervalMs
                        0L
                    } else {
                        (reserved - now).coerceAtMost(maxWaitMs)
                    }
                }
                if (waitMs <= 0L) break
                try {
                    sleepMs(waitMs)
                } catch (_: InterruptedException) {
                    Thread.currentThread().interrupt()
                    throw IOException("TMDB proxy request interrupted")
                }
            }

            val result = operation()
            if (statusCodeOf(result) != 429) return result

            val now = nowMs()
            val retryAt = parseExpiryMillis(retryAfterOf(result), now)
                ?: (now + 1_000L)
            val cappedRetryAt = retryAt.coerceAtMost(now + maxWaitMs)
            synchronized(lock) {
                val reserved = nextAllowedAt["/mobile/v1/proxy/tmdb"] ?: Long.MIN_VALUE
                // The reservation only moves later, never earlier.
                if (cappedRetryAt > reserved) nextAllowedAt["/mobile/v1/proxy/tmdb"] = cappedRetryAt
            }

            if (attempt == 1) return result
        }
        throw IllegalStateException("Unreachable")
    }
}
