/*
 * Estimates a streaming bitrate from a download sample and caches it per key, so that concurrent
 * callers for one key share a single fetch. fetchBitrate checks the cache under LOCK, then joins
 * or starts a pending async task on a shared IO scope. The caller whose pending entry is still
 * registered moves the result into the cache. Good estimates last five minutes, and failures fall
 * back to the maximum for thirty seconds.
 */
package app.emby

import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal object BitrateCache {
    /**
     * Guards both maps, and every access to them happens inside synchronized(LOCK).
     */
    private val LOCK = Any()
    /**
     * SupervisorJob keeps one failing task from cancelling the others.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val successCache = LinkedHashMap<String, CacheEntry>()
    private val pendingRequests = LinkedHashMap<String, Pending>()

    // Uses 80% of the measured throughput, clamped to the supported range
    fun calculateBitrate(sample: Sample): Int? {
        if (sample.bytes <= 0L || !sample.durationSeconds.isFinite() || sample.durationSeconds <= 0.0) {
            return null
        }
        // Example: 1,000,000 bytes over 2 s gives 8,000,000 / 2 × 0.8 = 3,200,000 bps.
        val rawBitrate = sample.bytes * 8 / sample.durationSeconds * 0.8
        if (!rawBitrate.isFinite()) {
            return null
        }
        return rawBitrate.coerceIn(420_000.0, 140_000_000.0).toInt()
    }

    suspend fun fetchBitrate(
        key: String,
        now: Long,
        fetcher: suspend () -> Sample,
    ): Int {
        currentCoroutineContext().ensureActive()
        // Concurrent callers for the same key share one pending fetch
        val request = synchronized(LOCK) {
            // This return leaves fetchBitrate itself, and an entry counts only while expiresAt >
            // now.
            successCache[key]?.takeIf { it.expiresAt > now }?.let {
                return it.bitrate
            }
            pendingRequests[key] ?: Pending(
                id = UUID.randomUUID().toString(),
                task = scope.async {
                    try {
                        val sample = fetcher.invoke()
                        val bitrate = calculateBitrate(sample) ?: throw IOException("Invalid bitrate sample")
                        CacheEntry(bitrate, now + 300_000L)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // Failed samples fall back to the maximum bitrate for a short time
                        CacheEntry(140_000_000L.toInt(), now + 30_000L)
                    }
                },
            ).also { pendingRequests[key] = it }
        }
        return try {
            val result = request.task.await() as CacheEntry
            synchronized(LOCK) {
                // The id match lets only the owner of the registered pending entry write the
                // cache, and later joiners find it already removed.
                if (pendingRequests[key]?.id == request.id) {
                    pendingRequests.remove(key)
                    successCache.entries.removeAll(ExpiredEntryFilter(now))
                    // At 64 live entries the whole cache is cleared, rather than one entry being
                    // evicted.
                    if (successCache.size >= 64) {
                        successCache.clear()
                    }
                    successCache[key] = result
                }
            }
            // A caller cancelled here has still cached the result.
            currentCoroutineContext().ensureActive()
            result.bitrate
        } catch (e: Throwable) {
            synchronized(LOCK) {
                // A still-running task keeps its pending entry, so other waiters can reuse it
                // after this caller is cancelled.
                if (pendingRequests[key]?.id == request.id && !request.task.isActive) {
                    pendingRequests.remove(key)
                }
            }
            throw e
        }
    }
}
