/*
 * Turns server payloads into client-shaped JSON for item details, paged season episodes, genre
 * lists, login responses and playback requests, fetching each through the request context. One
 * shared repository instance holds two caches under a single lock: a genre id-to-name map keyed by
 * the context's cache key, and the media library list keyed the same way with a five-minute
 * lifetime. loadGenres builds on loadGenreMap, and loadItems builds on loadCachedItems. A
 * successful login clears the library cache. Playback requests go through helpers imported from
 * ConnectionProvider; on failure, entries registered under a fresh request id are removed before
 * the error is rethrown.
 */
package app.media2

import app.media.FeiniuRequestContext
import app.media2.ConnectionProvider.loadItems
import app.media2.ConnectionProvider.mapItemsWithGenres
import app.media2.ConnectionProvider.removeByPrefix
import app.media2.ConnectionProvider.resolvePlayback
import app.media2.ConnectionProvider.resolvePlaybackInfo
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Snapshot of the library list, holding the cache key of the account that fetched it and the
 * millisecond time it was stored; loadCachedItems checks both before reusing it.
 */
private data class CachedItems(
    val accountKey: String,
    val cachedAt: Long,
    val items: List<JsonValue>,
)

/**
 * Throws InvalidResponseException naming the key whenever asString yields null for that field.
 */
private fun requiredString(item: JsonValue, key: String): String = item[key].asString() ?: throw InvalidResponseException(null, key, false)


// Loads item details, season episodes and genres, and caches the genre map per route key.
internal class MediaRepository {
    companion object {
        /**
         * 300,000 ms is five minutes, so an entry stored at t=1,000,000 is reused up to
         * t=1,299,999.
         */
        private const val ITEM_CACHE_TTL_MS = 300_000L

        /**
         * Built on the first instance() call; lazy's default mode is synchronized, so concurrent
         * first calls receive the same object.
         */
        private val shared by lazy { MediaRepository() }

        fun instance(): MediaRepository = shared
    }


    /**
     * Guards pendingPair and cachedItems; it is held only around reads and writes, never across a
     * suspending request.
     */
    private val lock = Any()

    /**
     * Genre cache as the cache key it was fetched for plus the id-to-name map; only one key is
     * held, so switching accounts replaces it.
     */
    private var pendingPair: Pair<String, Map<Long, String>>? = null

    /**
     * Fetches the item and adds genre names through mapItemsWithGenres, then attaches the first
     * page of up to 40 people; playable types also get one media source per file.
     */
    suspend fun loadItemDetails(itemId: String, client: FeiniuRequestContext): JsonObject {
        val payload = client.execute(ItemKey(itemId))
        val item = mapItemsWithGenres(listOf(payload), client)[0]
        val peoplePayload = client.execute(
            PeopleKey(itemId),
            method = HttpMethod.POST,
            body = JsonObject(
                mapOf("page" to LongValue(1L), "page_size" to LongValue(40L))
            )
        )
        // Each person needs person_guid, or failing that guid, and one with neither fails the
        // whole call; a missing job makes the Type Actor.
        val people = peoplePayload["list"].requireArray().map { person ->
            val personGuid = person["person_guid"].asString()
                ?: person["guid"].asString()
                ?: throw InvalidResponseException(null, "person", false)
            JsonObject(
                mapOf(
                    jsonEntry(personGuid, "Id"),
                    "Name" to person["name"],
                    "Role" to person["role"],
                    "Type" to JsonString(person["job"].asString() ?: "Actor"),
                    "PrimaryImageTag" to person["profile_path"]
                )
            )
        }
        val withPeople = item.put(JsonArray(people), "People")
        val type = withPeople["Type"].asString()
        // Only Movie, Episode and Video items get media sources; any other type returns before the
        // stream request is made.
        if (type !in setOf("Movie", "Episode", "Video")) {
            return withPeople
        }

        val streamPayload = client.execute(StreamListEndpoint(itemId))
        val files = streamPayload["files"].requireArray()
        val mediaSources = files.map { file ->
            val mediaGuid = file["guid"].asString()
            // Streams are linked to files by media_guid; a file with no matching video stream gets
            // an empty object, and absent audio or subtitle arrays become empty lists.
            val videoStream = streamPayload["video_streams"].asArray()?.firstOrNull {
                it["media_guid"].asString() == mediaGuid
            } ?: JsonObject(mapOf())
            val audioStreams = streamPayload["audio_streams"].asArray()
                ?.filter { it["media_guid"].asString() == mediaGuid }
                ?: emptyList()
            val subtitles = streamPayload["subtitle_streams"].asArray()
                ?.filter { it["media_guid"].asString() == mediaGuid }
                ?: emptyList()
            ItemMapper2.mapMediaSource(
                file,
                videoStream,
                audioStreams,
                subtitles,
                client.base,
                client.token,
                client.userAgent,
                null
            )
        }

        return withPeople.put(JsonArray(mediaSources), "MediaSources")
    }

    suspend fun loadSeasonEpisodes(seriesId: String, params: JsonObject, client: FeiniuRequestContext): JsonObject {
        val singleSeason = params["seasonid"].asString()
        // When seasonid is given, that whole season is returned and startindex and limit are
        // ignored.
        if (singleSeason != null) {
            val episodes = loadItems(singleSeason, client, false).map {
                ItemMapper2.mapItem(it, client.serverId, "Episode", seriesId)
            }
            return ItemMapper2.buildItemsResult(null, episodes)
        }

        // Seasons without a season_number sort last, and ties are broken by guid.
        val seasons = client.execute(SeasonsKey(seriesId)).requireArray().sortedWith(
            compareBy<JsonValue> { (it["season_number"].asLong()?.toInt() ?: Int.MAX_VALUE) }.thenBy { it["guid"].asString().orEmpty() }
        )
        // A negative startindex becomes 0; limit defaults to 200 and is clamped to 1..200, so 0
        // yields 1 and 500 yields 200.
        val offset = (params["startindex"].asLong() ?: 0L).coerceAtLeast(0L).toInt()
        val limit = (params["limit"].asLong() ?: 200L).coerceIn(1L, 200L).toInt()

        val pageChunks = mutableListOf<List<JsonValue>>()
        var remaining = limit
        var cursor = offset
        // The cursor treats all seasons as one list: with seasons of 10 and 8 episodes, startindex
        // 12 and limit 5, the first season is skipped (cursor becomes 2) and the second season's
        // 3rd to 7th episodes are taken.
        for (season in seasons) {
            val episodes = loadItems(season["guid"].asString() ?: throw InvalidResponseException(null, "season", false), client, true)
                .sortedWith(
                    compareBy<JsonValue> { (it["episode_number"].asLong()?.toInt() ?: Int.MAX_VALUE) }
                        .thenBy { it["guid"].asString().orEmpty() }
                        .thenBy { if (it["media_type"].asString() == "movie") 0 else 1 }
                )
            if (cursor >= episodes.size) {
                cursor -= episodes.size
                continue
            }
            val chunk = episodes.drop(cursor).take(remaining)
            pageChunks += chunk.map {
                ItemMapper2.mapItem(it, client.serverId, "Episode", seriesId)
            }
            remaining -= chunk.size
            // Once the offset is used up, every later season starts from its first episode.
            cursor = 0
            if (remaining <= 0) {
                break
            }
        }
        // The result carries only Items and is built directly, not through buildItemsResult as in
        // the single-season branch.
        return JsonObject(mapOf("Items" to JsonArray(pageChunks.flatten())))
    }

    /**
     * The tag listing returns genre ids, narrowed to a parent through ancestor_guid when parentid
     * is set; ids are translated through the genre map, ids without a name are dropped, and Years
     * is always empty.
     */
    suspend fun loadGenres(params: JsonObject, client: FeiniuRequestContext): JsonObject {
        val parentGuid = params["parentid"].asString()
        val tagsPayload = client.execute(
            TagListEndpoint.instance,
            query = buildMap {
                if (parentGuid != null) {
                    put("ancestor_guid", parentGuid)
                }
            }
        )
        val namesById = loadGenreMap(client)
        val names = tagsPayload["genres"].requireArray().mapNotNull { tag ->
            namesById[tag.asLong()]
        }
        return JsonObject(
            mapOf(
                "Genres" to JsonArray(names.map(::JsonString)),
                "Years" to JsonArray(emptyList())
            )
        )
    }

    /**
     * The lock is released during the fetch, so concurrent callers with the same key may both
     * fetch and the last write wins; this cache has no expiry.
     */
    suspend fun loadGenreMap(client: FeiniuRequestContext): Map<Long, String> {
        synchronized(lock) {
            val cached = pendingPair?.takeIf { it.first == client.cacheKey() }
            if (cached != null) {
                return cached.second
            }
        }

        val payload = client.execute(TagGenresEndpoint.instance).requireArray()
        val genreMap = buildMap {
            payload.forEach { item ->
                val id = item["id"].asLong() ?: return@forEach
                val value = item["value"].asString() ?: return@forEach
                put(id, value)
            }
        }

        synchronized(lock) {
            pendingPair = client.cacheKey() to genreMap
        }

        return genreMap
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val activeSessions = linkedMapOf<Long, Playback>()
    private val deferreds = linkedMapOf<Long, CompletableDeferred<PlaybackPreparation>>()
    private val pending = linkedMapOf<String, Long>()
    private var cachedItems: CachedItems? = null
    private var nextId = 1L
    private var resolverReady = false
    private var pendingEntry: Pair<String, Long>? = null

    /**
     * Maps each library entry to a MediaItem from item_id and item_name, sorted by title; one
     * non-object entry or missing field fails the whole list.
     */
    suspend fun loadItems(context: FeiniuRequestContext, refresh: Boolean): List<MediaItem> =
        loadCachedItems(context, refresh).asSequence().onEach(JsonValue::requireObject).map { item -> MediaItem(requiredString(item, "item_id"), requiredString(item, "item_name")) }.sortedBy(MediaItem::title).toList()

    suspend fun loadCachedItems(context: FeiniuRequestContext, refresh: Boolean): List<JsonValue> {
        // Reuse needs three things: no refresh, a matching cache key, and an entry younger than
        // ITEM_CACHE_TTL_MS.
        if (!refresh) synchronized(lock) { val cached = cachedItems; if (cached != null && cached.accountKey == context.cacheKey() && System.currentTimeMillis() - cached.cachedAt < ITEM_CACHE_TTL_MS) return cached.items }
        val items = context.execute(MediaDbListEndpoint.instance).requireArray()
        // A refresh or a miss always overwrites the single entry, even when it belonged to another
        // account.
        synchronized(lock) { cachedItems = CachedItems(context.cacheKey(), System.currentTimeMillis(), items) }
        return items
    }

    /**
     * Logs in, then reads user info and system config through a copy of the context carrying the
     * new token; a missing or empty token, user guid, server guid or username raises
     * InvalidResponseException with "login".
     */
    suspend fun loginWithCredentials(username: String, password: String, context: FeiniuRequestContext): JsonObject {
        val login = context.execute(
            LoginEndpoint.instance,
            HttpMethod.POST,
            body = JsonObject(
                mapOf(
                    "username" to JsonString(username),
                    "password" to JsonString(password),
                    "app_name" to JsonString("trimemedia-web"),
                ),
            ),
        )
        val token = login["token"].asString()?.ifEmpty { null } ?: throw InvalidResponseException(null, "login", false)
        val authorizedContext = context.copy(token = token)
        val userInfo = authorizedContext.execute(UserInfoEndpoint.instance)
        val config = authorizedContext.execute(SysConfigEndpoint.instance)
        val userGuid = userInfo["guid"].asString()?.ifEmpty { null } ?: throw InvalidResponseException(null, "login", false)
        val serverGuid = config["server_guid"].asString()?.ifEmpty { null } ?: throw InvalidResponseException(null, "login", false)
        val userName = userInfo["username"].asString()?.ifEmpty { null } ?: throw InvalidResponseException(null, "login", false)
        // Clearing the library cache makes the next loadCachedItems fetch for the new session.
        synchronized(lock) { cachedItems = null }
        // The session id is a fresh uppercase UUID made locally, not one returned by the server.
        val sessionId = java.util.UUID.randomUUID().toString().uppercase()
        return JsonObject(
            mapOf(
                "AccessToken" to JsonString(token),
                "ServerId" to JsonString(serverGuid),
                "User" to JsonObject(mapOf("Name" to JsonString(userName), "Id" to JsonString(userGuid), "ServerId" to JsonString(serverGuid))),
                "SessionInfo" to JsonObject(mapOf("Id" to JsonString(sessionId), "UserId" to JsonString(userGuid), "DeviceId" to JsonString(context.deviceId))),
            ),
        )
    }

    /**
     * Resolves playback, checks that the resolved context is current, then builds playback info
     * under a newly generated request id; cancellation is checked after each stage, so a cancelled
     * caller never gets a response.
     */
    suspend fun submitRequest(itemId: String, body: JsonObject, context: FeiniuRequestContext): JsonValue {
        val requestedId = java.util.UUID.randomUUID().toString().uppercase()
        return try {
            val resolvedSource = resolvePlayback(itemId, body, context)
            resolvedSource.context.validateCurrent()
            currentCoroutineContext().ensureActive()
            val response = resolvePlaybackInfo(itemId, body, resolvedSource, requestedId)
            currentCoroutineContext().ensureActive()
            response
        } catch (error: Throwable) {
            // Drop anything registered under this request's id before rethrowing.
            runCatching { removeByPrefix(requestedId) }
            // The original error, including a cancellation, is rethrown unchanged; runCatching
            // stops a cleanup failure from replacing it.
            throw error
        }
    }
}
