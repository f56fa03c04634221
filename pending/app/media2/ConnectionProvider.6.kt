package app.media2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// Holds the cached loaders for items, season parent guids and item updates.
class ConnectionProvider {
    data class Timed<T>(val date: Long, val value: T)

    val lock = Any()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val pending = mutableMapOf<String, Timed<String>>()
    val cache = mutableMapOf<String, Timed<List<*>>>()
    var pendingPair: Pair<String, String?>? = null

    suspend fun loadItems(seasonGuid: String, api: RequestContext, cached: Boolean): List<*> {
        // The route key keeps equal guids from different routes apart.
        val cacheKey = api.routeKey() + "|" + seasonGuid
        if (cached) {
            synchronized(lock) {
                cache[cacheKey]
                    ?.takeIf { System.currentTimeMillis() - it.date < TV_ITEMS_TTL_MILLIS }
                    ?.let { return it.value }
            }
        }

        // Fetched outside the lock, so concurrent misses may each fetch and the last write wins.
        val items = api.execute(EpisodeListEndpoint(seasonGuid)).listValue
        synchronized(lock) {
            // Expired entries go first; if 128 live entries still remain, the whole map is cleared
            // instead of evicting one, so it never exceeds 128.
            cache.entries.removeAll { System.currentTimeMillis() - it.value.date >= TV_ITEMS_TTL_MILLIS }
            if (cache.size >= MAX_RESCUE_CACHE_ENTRIES) cache.clear()
            cache[cacheKey] = Timed(
                date = System.currentTimeMillis(),
                value = items,
            )
        }
        return items
    }

    suspend fun loadSeasonParentGuid(episodeGuid: String, api: RequestContext): String {
        val cacheKey = api.routeKey() + "|" + episodeGuid
        synchronized(lock) {
            pending[cacheKey]
                ?.takeIf { System.currentTimeMillis() - it.date < TV_PARENT_TTL_MILLIS }
                ?.let { return it.value }
        }

        val item = api.execute(ItemKey(episodeGuid))
        val parentGuid = item.get("parent_guid").textValue
        // Nothing is cached unless the reply echoes the requested guid, is a Season and has a
        // non-empty parent guid; otherwise this throws.
        if (
            item.get("guid").textValue == episodeGuid &&
            item.get("type").textValue == "Season" &&
            !parentGuid.isNullOrEmpty()
        ) {
            synchronized(lock) {
                pending.entries.removeAll { System.currentTimeMillis() - it.value.date >= TV_PARENT_TTL_MILLIS }
                if (pending.size >= MAX_RESCUE_CACHE_ENTRIES) pending.clear()
                pending[cacheKey] = Timed(
                    date = System.currentTimeMillis(),
                    value = parentGuid,
                )
            }
            return parentGuid
        }
        throw InvalidResponseException(null, "season", false)
    }

    suspend fun sendItemUpdate(
        isFavorite: Boolean,
        guid: String,
        itemGuid: String,
        api: RequestContext,
    ): JsonObject {
        val endpoint = if (isFavorite) FavoriteItemEndpoint.instance else WatchedItemEndpoint.instance
        val method = when {
            // The value "DELETE" selects DELETE for both endpoints.
            guid == "DELETE" -> HttpMethod.DELETE
            isFavorite -> HttpMethod.PUT
            else -> HttpMethod.POST
        }
        api.execute(endpoint, method, body = JsonObject(arrayOf(jsonEntry(itemGuid, "item_guid")).toMap()))
        // Only the item lists are dropped after an update; cached parent guids stay until their
        // own TTL.
        synchronized(lock) { cache.clear() }
        return JsonObject(emptyMap())
    }

    private companion object {
        /**
         * 120000 ms is 2 minutes; 300000 ms is 5 minutes.
         */
        const val TV_ITEMS_TTL_MILLIS = 120_000L
        const val TV_PARENT_TTL_MILLIS = 300_000L
        const val MAX_RESCUE_CACHE_ENTRIES = 128
    }
}
