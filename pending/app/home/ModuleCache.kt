/*
 * Keeps parsed feeds in memory and as one JSON file per feed id in directory, and throttles and
 * merges network refreshes. loadModule and requestDeduped read through readFromDisk under the
 * mutex, which loads each id's file at most once. requestDeduped then returns that value, waits on
 * a refresh already running, or becomes the one caller that runs fetchAndCache and hands the
 * result to the others through a CompletableDeferred. loadModule, fetchAndCache and requestDeduped
 * touch the maps only while holding the mutex.
 */
package app.home

import com.google.gson.Gson
import com.melrelio.app.utils.HMLog
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * HomePanorama 模块 JSON 缓存。
 */
class ModuleCache(
    val directory: File,
) {

    private val mutex = Mutex()
    private val entries = mutableMapOf<String, CacheEntry>()
    /**
     * Ids whose file has already been looked for; an id stays here even when no file existed.
     */
    private val requested = mutableSetOf<String>()
        private val request: suspend (String) -> String = { app.home2.PanoramaCache.defaultRequest(it) }
        private val now: () -> Long = { System.currentTimeMillis() }
        /**
         * Start time of the last refresh per id, used for the 60-second throttle.
         */
        private val lastFetch = mutableMapOf<String, Long>()
        /**
         * Refresh running per id; later callers await it instead of requesting again.
         */
        private val inFlight = mutableMapOf<String, CompletableDeferred<CacheEntry2?>>()

    /**
     * Reads memory or disk only and never starts a network request.
     */
    suspend fun loadModule(feed: Feed): CacheEntry2? = mutex.withLock { readFromDisk(feed) }

        /**
         * A failed request or parse is logged and gives null, leaving the old entry and file
         * unchanged; cancellation is rethrown.
         */
        suspend fun fetchAndCache(feed: Feed): CacheEntry2? =
        try {
            val json = request(feed.title)
            val entry = parseFeed(json, feed)
            mutex.withLock { entries[feed.id] = CacheEntry(entry, now()) }
            // A later instance uses this file's modification time as the entry timestamp.
            withContext(Dispatchers.IO) { File(directory, "${feed.id}.json").writeText(json) }
            entry
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w("HomePanorama", "刷新全景栏目失败 module=${feed.id} error=$e")
            null
        }
        suspend fun requestDeduped(feed: Feed): CacheEntry2? {
        // 锁内：要么命中缓存，要么登记或复用进行中的请求
        val (cached, deferred, owner) = mutex.withLock {
            // Reading inside the lock stops two first callers from loading the same file twice.
            val demo = readFromDisk(feed)
            val existing = inFlight[feed.id]
            if (existing != null) {
                Triple(demo, existing, false)
            } else {
                val currentTime = now()
                val last = lastFetch[feed.id]
                val savedAt = entries[feed.id]?.timestamp
                // 60 秒内刚请求过，或缓存不足 30 分钟时不再请求
                if (last != null && currentTime - last < 60_000L ||
                    savedAt != null && currentTime - savedAt < 1_800_000L
                ) {
                    // For example, with savedAt at 0 and a call at 1_000_000 ms, 1_000_000 <
                    // 1_800_000, so the cached value is returned.
                    Triple(demo, null, false)
                } else {
                    // This is stamped before fetching, so a failed refresh also blocks retries for
                    // 60 seconds.
                    lastFetch[feed.id] = currentTime
                    val created = CompletableDeferred<CacheEntry2?>()
                    inFlight[feed.id] = created
                    Triple(demo, created, true)
                }
            }
        }
        if (deferred == null) return cached
        // Another caller owns the request, so this caller shares its outcome.
        if (!owner) return deferred.await()
        val result = try {
            // A failed refresh falls back to the value read before fetching.
            fetchAndCache(feed) ?: cached
        } catch (e: Throwable) {
            // Waiting callers get the fallback value when this caller is cancelled.
            if (e is CancellationException) deferred.complete(cached) else deferred.completeExceptionally(e)
            // NonCancellable lets the lock be taken while cancelled, so later calls start a new
            // request instead of reusing this finished deferred.
            withContext(NonCancellable) { mutex.withLock { inFlight.remove(feed.id) } }
            throw e
        }
        mutex.withLock { inFlight.remove(feed.id) }
        deferred.complete(result)
        return result
    }

    suspend fun readFromDisk(feed: Feed): CacheEntry2? {
        // add returns true only on an id's first call.
        if (requested.add(feed.id)) {
            // 首次进入某模块时切到 IO 读取磁盘缓存。
            val file = File(directory, "${feed.id}.json")
            val cached = withContext(Dispatchers.IO) {
                if (file.exists()) CacheEntry(parseFeed(file.readText(), feed), file.lastModified()) else null
            }
            if (cached != null) entries[feed.id] = cached
        }
        return entries[feed.id]?.value
    }

    /** A parsed feed with the time it was fetched or the cache file was last written. */
    private class CacheEntry(val value: CacheEntry2, val timestamp: Long)

    companion object {
        val gson = Gson()
        private val gsonLazy = lazy { OkHttpClientFactory() }
    }
}
