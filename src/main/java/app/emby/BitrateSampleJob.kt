/*
 * Runs one bitrate sample and turns it into a cache entry. A valid estimate is kept until 300000
 * ms after startMillis; any failure, including an invalid sample, yields a fixed fallback kept for
 * only 30000 ms.
 */
package app.emby

import java.io.IOException
import java.util.concurrent.CancellationException

class BitrateSampleJob(
    private val sampler: suspend () -> Sample,
    private val startMillis: Long
) {
    suspend operator fun invoke(): CacheEntry {
        return try {
            val sample = sampler()
            CacheEntry(
                BitrateEstimator.estimateBitrate(sample)
                    ?: throw IOException("Invalid bitrate sample"),
                startMillis + 300000
            )
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of caching the
            // fallback.
            throw error
        } catch (error: Exception) {
            CacheEntry(
                140000000,
                startMillis + 30000
            )
        }
    }
}
