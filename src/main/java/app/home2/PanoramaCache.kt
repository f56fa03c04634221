/*
 * Keeps parsed panorama panel payloads in memory per entry key, restores each key once from a JSON
 * snapshot file in directory, and refreshes them through the injected request function. getOrFetch
 * decides under the single mutex whether to return the cached value, wait on another caller's
 * in-flight fetch, or start its own fetch through refreshEntry. refreshEntry parses the response,
 * stores it with a timestamp, then writes the snapshot outside the lock. fetchPage builds catalog
 * paths and parses the response without touching the cache, while fetchItems only reads cached
 * entries. All four maps and sets are read and written only while holding lock.
 */
package app.home2

import app.account.CatalogAccountService
import com.melrelio.app.AppGlobal
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.melrelio.app.utils.HMLog
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 全景栏目的内存缓存 + 网络拉取的统一入口。
 *
 * 行为：
 * - [getOrFetch] 在节流期或内存新鲜期内直接返回缓存；否则走网络，60 秒节流内相同 key 不重复请求，
 *   并发的相同 key 请求共享同一次结果。
 *   内存首次访问会在同一锁内从本地 snapshot 恢复一份，作为 fallback。
 * - [refreshEntry] 强制拉一次网络，失败时返回 null（由调用方决定要不要回退到已有内存缓存）。
 * - 内存写入在锁内完成，snapshot 落盘在内存写入之后、锁外进行。
 *
 * [request] 默认走 [defaultRequest]，可通过构造函数注入其他实现。
 */
class PanoramaCache(
    val directory: File,
    private val request: suspend (String) -> String = ::defaultRequest,
    private val now: () -> Long = { System.currentTimeMillis() },
) {
    private val lock = Mutex()
    // Each value holds the payload and the time it was written, and getOrFetch uses that time for
    // the freshness check.
    private val entries = mutableMapOf<String, app.home2.Companion>()
    // Set.add returns true only the first time, so each key's snapshot file is read at most once
    // per instance, even when the file is missing.
    private val pendingKeys = mutableSetOf<String>()
    // Holds the time a fetch started, not when it finished, so a failed fetch still throttles
    // retries for 60 seconds.
    private val lastFetchTimes = mutableMapOf<String, Long>()
    // Concurrent callers for the same key await this deferred instead of sending a second request.
    private val inFlight = mutableMapOf<String, CompletableDeferred<PanelItems?>>()

    suspend fun getOrFetch(entry: KeyedItem, forceRefresh: Boolean): PanelItems? {
        val (cached, pending, shouldFetch) = lock.withLock {
            // Runs first so that a key's first access restores its snapshot and has a fallback
            // value.
            val cached = loadLocked(entry)
            val existing = inFlight[entry.key]
            if (existing != null) {
                Triple(cached, existing, false)
            } else {
                val currentTime = now()
                val last = lastFetchTimes[entry.key]
                val lastWrite = entries[entry.key]?.timestamp
                // Example: last fetch at 1,000 ms, now 50,000 ms, so 49,000 < 60,000 and the key
                // is throttled. This also applies when forceRefresh is true.
                val throttled = last != null && (currentTime - last) < MIN_REFRESH_INTERVAL_MS
                // 内存结果仍在新鲜期内且非强制刷新时，不再请求网络。
                val recentlyWritten = lastWrite != null && (currentTime - lastWrite) < IN_MEMORY_FRESH_TTL_MS
                // forceRefresh skips only the 30-minute freshness check, not the 60-second
                // throttle.
                if (throttled || (!forceRefresh && recentlyWritten)) {
                    Triple(cached, null, false)
                } else {
                    lastFetchTimes[entry.key] = currentTime
                    val deferred = CompletableDeferred<PanelItems?>()
                    inFlight[entry.key] = deferred
                    Triple(cached, deferred, true)
                }
            }
        }
        if (pending == null) return cached
        // A non-null pending with shouldFetch false means another caller owns the fetch, and this
        // caller takes its result.
        if (!shouldFetch) return pending.await()

        val latest = try {
            // refreshEntry returns null for ordinary failures, so the previously cached payload,
            // which may also be null, is the result.
            refreshEntry(entry) ?: cached
        } catch (error: Throwable) {
            lock.withLock {
                inFlight.remove(entry.key)
            }
            pending.complete(cached)
            throw error
        }

        lock.withLock {
            inFlight.remove(entry.key)
        }
        pending.complete(latest)
        return latest
    }

    suspend fun refreshEntry(entry: KeyedItem): PanelItems? {
        return try {
            val jsonPayload = request(entry.value)
            val parsed = FeedJsonParser.parseFeed(jsonPayload, entry)
            lock.withLock {
                // The fresh timestamp starts the 30-minute window that later non-forced calls
                // respect.
                entries[entry.key] = app.home2.Companion(parsed, now())
            }
            // snapshot 在内存写入之后、锁外落盘。
            withContext(Dispatchers.IO) {
                // Receives the raw JSON text, not the parsed value. If this write throws, memory
                // is already updated, but refreshEntry still returns null.
                SavePanoramaSnapshot(this@PanoramaCache, entry, jsonPayload)(this)
            }
            parsed
        } catch (error: CancellationException) {
            // Rethrown so that coroutine cancellation is not logged and swallowed as a fetch
            // failure.
            throw error
        } catch (error: Exception) {
            HMLog.w(TAG, "刷新全景栏目失败 module=${entry.key} error=$error")
            null
        }
    }

    /**
     * 按 source 请求一页最多 50 条数据。
     * 不读不写任何 cache。失败抛异常，由调用方捕获。
     */
    suspend fun fetchPage(source: HomeSectionKey, language: String): HomePanoramaChartPage {
        val url = when (source) {
            HotMoviesChartSource -> "works/hot?window=month&type=movie&limit=50&language=$language"
            is CollectionId -> {
                val value = source.collectionId
                // 保留 RFC 3986 的 pchar 字符，其余 UTF-8 字节做百分号编码。
                val encoded = StringBuilder(value.length)
                for (byte in value.toByteArray(Charsets.UTF_8)) {
                    // Masking turns the signed byte into 0..255, so UTF-8 continuation bytes are
                    // never negative indexes.
                    val code = byte.toInt() and 0xff
                    val ch = code.toChar()
                    // Bytes at or above 0x80 never match these characters, so every non-ASCII byte
                    // is encoded. For example, a space becomes %20.
                    if (ch in 'A'..'Z' || ch in 'a'..'z' || ch in '0'..'9' || ch in "-._~:@!\$&'()*+,;=") {
                        encoded.append(ch)
                    } else {
                        encoded.append('%')
                        // The high nibble and then the low nibble: byte 0xC3 becomes "C" then "3".
                        encoded.append(HEX_DIGITS[code ushr 4])
                        encoded.append(HEX_DIGITS[code and 0xf])
                    }
                }
                "panorama/collections/$encoded?language=$language&limit=50"
            }
            HotTvChartSource -> "works/hot?window=month&type=tv&limit=50&language=$language"
        }
        val json = JsonParser.parseString(request(url)).asJsonObject
        // Caps the list at 50 even if the response holds more.
        val itemsList = FeedJsonParser.parseItems(json).take(50)
        // A blank or whitespace-only title becomes null.
        val resolvedTitle = FeedJsonParser.run { json.getPrimitive("title") }?.asString?.trim()?.ifEmpty { null }
        val subtitle = FeedJsonParser.run { json.getPrimitive("subtitle") }?.asString?.trim()?.ifEmpty { null }
        // matchedTotal takes priority, and total is used only when it is absent.
        val total = FeedJsonParser.run { json.getInt("matchedTotal") ?: json.getInt("total") }
        return HomePanoramaChartPage(
            title = resolvedTitle,
            subtitle = subtitle,
            total = total,
            items = itemsList,
        )
    }

    /**
     * 按 source 拿当前缓存的条目（不一定存在），不请求网络。
     */
    suspend fun fetchItems(source: HomeSectionKey, language: String, latestCollectionIds: List<String>): List<HomePanoramaRankedWork> {
        return when (source) {
            HotMoviesChartSource -> getCached(MoviesHotListSource(language))?.texts ?: emptyList()
            HotTvChartSource -> getCached(TvHotListSource(language))?.texts ?: emptyList()
            is CollectionId -> {
                val collectionsData = getCached(CollectionsRequest(language, latestCollectionIds))
                // Looks only in the cached collections list that was requested with
                // latestCollectionIds.
                val collection = collectionsData?.images?.firstOrNull { it.id == source.collectionId }
                val items = collection?.items ?: emptyList()
                if (items.isNotEmpty()) return items
                // Without ids, the fallback key below could be the same request that was just
                // checked.
                if (latestCollectionIds.isEmpty()) return emptyList()
                // Fallback to the collections list cached under an empty id list.
                val fallbackData = getCached(CollectionsRequest(language, emptyList()))
                fallbackData?.images?.firstOrNull { it.id == source.collectionId }?.items ?: emptyList()
            }
        }
    }

    /**
     * 在锁内读取内存缓存（首次访问时先从本地 snapshot 恢复）。
     */
    suspend fun getCached(entry: KeyedItem): PanelItems? {
        return lock.withLock {
            loadLocked(entry)
        }
    }

    private suspend fun loadLocked(entry: KeyedItem): PanelItems? {
        if (pendingKeys.add(entry.key)) {
            val file = File(directory, "${entry.key}.json")
            val loaded = withContext(Dispatchers.IO) {
                ReadFileCoroutine(file, entry).read()
            }
            // A missing or unreadable snapshot leaves any existing in-memory entry untouched.
            if (loaded != null) {
                entries[entry.key] = loaded
            }
        }
        return entries[entry.key]?.payload
    }

    companion object {
        val gson: Gson = Gson()

        // 同一个 key 在 60 秒内最多请求一次网络。
        private const val MIN_REFRESH_INTERVAL_MS: Long = 60L * 1_000L

        // 内存结果在这个时长内视为新鲜，非 forceRefresh 时不再刷新。
        private const val IN_MEMORY_FRESH_TTL_MS: Long = 30L * 60L * 1_000L

        private const val TAG = "HomePanorama"

        /**
         * Uppercase hex digits used for the percent-encoding in fetchPage.
         */
        private const val HEX_DIGITS = "0123456789ABCDEF"

        /** GET of a catalog API path through the catalog client, signed in when a session exists. */
        internal suspend fun defaultRequest(url: String): String {
            val api = CatalogAccountService.getInstance(AppGlobal.context)
            return api.execute(url, "GET", null, api.getValidAccessToken())
        }
    }
}
