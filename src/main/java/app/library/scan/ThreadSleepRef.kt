/*
 * Sleeper that blocks the calling thread for the given number of milliseconds.
 */
package app.library.scan

internal object ThreadSleepRef : Sleeper {
    /**
     * If the thread is interrupted this throws InterruptedException, which TmdbRateLimiter turns
     * into IOException.
     */
    override fun invoke(milliseconds: Long) = Thread.sleep(milliseconds)
}
