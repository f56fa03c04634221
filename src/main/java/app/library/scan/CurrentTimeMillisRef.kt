/*
 * Clock that returns the current wall-clock time in epoch milliseconds.
 */
package app.library.scan

/**
 * This is the default clock for TmdbRateLimiter.
 */
internal object CurrentTimeMillisRef : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
