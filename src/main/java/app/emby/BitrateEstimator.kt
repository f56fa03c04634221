/*
 * Turns a measured transfer sample into a clamped bitrate and keeps measurements per item id.
 * getBitrate guards its two maps with one lock. It answers from the cache, joins a measurement
 * already in flight, or launches a new one, then stores the finished entry and frees the in-flight
 * slot. Measurements run in the object's own scope, so cancelling one caller does not stop work
 * that others may be awaiting.
 */
package app.emby

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal object BitrateEstimator {

    private val lock = Any()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val cache = mutableMapOf<String, CacheEntry>()
    private val inFlight = mutableMapOf<String, Pending>()

    // 80% of the measured throughput in bits per second, clamped to a sane range
    fun estimateBitrate(sample: Sample): Int? {
        if (sample.bytes <= 0 || !sample.durationSeconds.isFinite() || sample.durationSeconds <= 0.0) {
            return null
        }

        // Example: 1,000,000 bytes over 2.0 s gives 8,000,000 / 2 = 4,000,000 bit/s, times 0.8 =
        // 3,200,000. For 10,000 bytes over 1 s the result is 64,000, which is raised to 420,000.
        val bitsPerSecond = (sample.bytes * 8 / sample.durationSeconds) * 0.8
        if (!bitsPerSecond.isFinite()) {
            return null
        }

        val minimumBitrate = 420_000.0
        val maximumBitrate = 140_000_000.0
        return bitsPerSecond
            .coerceIn(minimumBitrate, maximumBitrate)
            .toInt()
    }

    // Concurrent callers for the same item share one running measurement
    suspend fun getBitrate(
        itemId: String,
        ttlMillis: Long,
        bitrateTest: suspend () -> Sample
    ): Int {
        currentCoroutineContext().ensureActive()

        val pending =
            synchronized(lock) {
                val cached = cache[itemId]
                if (cached != null && cached.expiresAt > ttlMillis) {
                    return cached.bitrate
                }

                // The random id tags this particular measurement, so later cleanup only removes
                // the slot it created and not one registered afterwards.
                inFlight[itemId] ?: Pending(
                    id = UUID.randomUUID().toString(),
                    task = scope.async {
                        BitrateSampleJob(
                            bitrateTest,
                            ttlMillis
                        )()
                    }
                ).also {
                    inFlight[itemId] = it
                }
            }

        return try {
            val entry = pending.task.await() as CacheEntry
            synchronized(lock) {
                // Only a waiter that finds this measurement still owning the slot updates the
                // maps. Other waiters on the same task find the slot gone and just return the
                // bitrate.
                if (inFlight[itemId]?.id == pending.id) {
                    inFlight.remove(itemId)
                    cache.entries.removeAll(ExpiredEntryFilter(ttlMillis))

                    // If at least 64 entries survive expiry pruning, the whole cache is dropped
                    // before inserting, which bounds its size.
                    if (cache.size >= 64) {
                        cache.clear()
                    }
                    cache[itemId] = entry
                }
            }

            // The entry is already cached before this check, so a cancelled caller still stores
            // its result. The cancellation exception then passes through the catch and is
            // rethrown.
            currentCoroutineContext().ensureActive()
            entry.bitrate
        } catch (throwable: Throwable) {
            synchronized(lock) {
                // The slot is freed only once the task has finished. A caller cancelled while the
                // measurement still runs leaves the slot in place for other waiters to join.
                if (inFlight[itemId]?.id == pending.id && !pending.task.isActive) {
                    inFlight.remove(itemId)
                }
            }

            throw throwable
        }
    }
}
