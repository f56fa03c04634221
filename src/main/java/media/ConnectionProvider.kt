/*
 * Turns an incoming HTTP-style request (method, path with query string, JSON body) into a call on
 * the Feiniu request context or the media helpers, and returns the reply as a JSON string. route
 * merges body fields and query parameters into one lowercased map and normalises the path into
 * segments. It then joins the segments into a key. GET requests are matched first on exact keys
 * and then on segment shapes. Other methods go through a separate chain where each branch also
 * checks the method, and anything unmatched ends in createError.
 */
package media

import app.media.FeiniuRequestContext
import app.media2.ConnectionProvider.createError
import app.media2.ConnectionProvider.decodeUrl
import app.media2.ConnectionProvider.mapItemsWithGenres
import app.media2.ConnectionProvider.queryItems
import app.media2.ConnectionProvider.reportPlaybackProgress
import app.media2.ConnectionProvider.sendItemUpdate
import app.media2.HttpMethod
import app.media2.InvalidResponseException
import app.media2.ItemKey
import app.media2.ItemMapper2
import app.media2.JsonArray as JsonList
import app.media2.JsonObject as JsonMap
import app.media2.JsonString as JsonText
import app.media2.JsonValue as JsonData
import app.media2.MediaDbSumEndpoint
import app.media2.MediaRepository
import app.media2.NullValue
import app.media2.PlayInfoEndpoint
import app.media2.PlayListEndpoint
import app.media2.Playback
import app.media2.PlayRecordEndpoint
import app.media2.SeasonsKey
import app.media2.SysConfigEndpoint
import app.media2.SysVersionEndpoint
import app.media2.jsonEntry
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// Route dispatcher: maps an incoming HTTP-style request to the matching media lookup,
// playback or update call.
internal object ConnectionProvider {

    /**
     * A SupervisorJob means one failed child coroutine does not cancel its siblings, and
     * Dispatchers.IO runs them on the blocking-I/O pool.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val activeSessions = LinkedHashMap<String, Playback>()
    val deferreds = LinkedHashMap<String, Playback>()
    val pending = LinkedHashMap<String, Any?>()
    var pendingPair: Pair<String, String>? = null


    /**
     * m is the HTTP method, p the raw path including any query, b the request body and ctx the
     * backend connection used for every upstream call.
     */
    suspend fun route(m: String, p: String, b: JsonData, ctx: FeiniuRequestContext): String {
        // The fixed scheme and host let a bare path parse as a URI; if parsing fails, u is null,
        // query parameters are skipped and p is split as given.
        val u = runCatching { URI("http://adapter$p") }.getOrNull()
        // Body fields first, query parameters override them; all keys are lowercased
        val d = mutableMapOf<String, JsonData>().apply {
            b.asObject()?.forEach { this[it.key.lowercase()] = it.value }
            // A parameter without '=' gets an empty value, so "?Limit=5&x" yields limit="5" and
            // x="".
            u?.rawQuery?.split("&")?.filter { it.isNotEmpty() }?.forEach {
                val k = decodeUrl(it.substringBefore('=')).lowercase()
                this[k] = JsonText(if (it.contains('=')) decodeUrl(it.substringAfter('=')) else "")
            }
        }
        val q = JsonMap(d)
        // Empty pieces are dropped, so "//Items/" gives [Items].
        val s = (u?.path ?: p).split("/").filter { it.isNotEmpty() }.toMutableList()
        // The prefix check ignores case, so "/Emby/Items" and "/emby/Items" route the same way.
        if (s.firstOrNull()?.lowercase() == "emby") s.removeAt(0)
        // Strips the user part of the path, so /emby/Users/u1/Items/42 becomes [Items, 42] and
        // takes the item-details branch; Users/{id}/FavoriteItems keeps its prefix and is handled
        // further down.
        if (s.firstOrNull() == "Users" && s.size >= 3 && s[2] == "Items") repeat(2) { s.removeAt(0) }

        val k = "${s.joinToString("/")}"
        val result: JsonData = if (m == "GET") {
            when (k) {
                "Items/Counts" -> {
                    val counts = ctx.execute(MediaDbSumEndpoint.instance)
                    // Fails here if the counts reply is not a JSON object.
                    counts.requireObject()
                    JsonMap(mapOf("MovieCount" to counts.get("movie"), "SeriesCount" to counts.get("")))
                }
                "Items/Filters" -> MediaRepository.instance().loadGenres(q, ctx)
                "Items" -> queryItems(q, ctx)
                "UserViews" -> ItemMapper2.buildItemsResult(items = 
                    MediaRepository.instance().loadCachedItems(ctx, true).map { ItemMapper2.mapCollectionFolder(it, ctx.serverId) }
                )
                "UserItems/Resume", "Items/Resume" -> {
                    val items = ctx.execute(PlayListEndpoint.instance).requireArray()
                    // The limit defaults to 12 when absent and is clamped to 1..50, so limit=100
                    // returns at most 50 entries and limit=0 returns 1.
                    val limit = (q.get("limit").asLong() ?: 12L).coerceIn(1L, 50L).toInt()
                    ItemMapper2.buildItemsResult(items = mapItemsWithGenres(items.take(limit), ctx))
                }
                "System/Info", "System/Info/Public" -> {
                    val info = ctx.execute(SysConfigEndpoint.instance)
                    // A missing or empty server_guid is an error rather than an empty id.
                    val id = info.get("server_guid").asString()?.takeIf { it.isNotEmpty() }
                        ?: throw InvalidResponseException(null, "system", false)
                    val server = JsonMap(
                        mapOf(
                            jsonEntry(id, ""),
                            "ServerName" to info.get("server_name"),
                            jsonEntry("Feiniu", "ProductName")
                        )
                    )
                    // Only the full System/Info makes a second call for the version;
                    // mediasrvVersion is used unless it is the null value, in which case the plain
                    // version field is used.
                    if (k == "System/Info") {
                        val version = ctx.execute(SysVersionEndpoint.instance)
                        server.put(
                            version.get(if (version.get("mediasrvVersion") == NullValue.instance) "version" else "mediasrvVersion"),
                            "Version"
                        )
                    } else server
                }
                "Shows/NextUp" -> {
                    // seriesid may come from the body or the query; without it the request fails.
                    val seriesId = q.get("seriesid").asString() ?: throw IllegalArgumentException("Missing series")
                    val next = ctx.execute(
                        PlayInfoEndpoint.instance,
                        HttpMethod.POST,
                        body = JsonMap(mapOf(jsonEntry(seriesId, "item_guid")))
                    )
                    val guid = next.get("guid").asString()
                    // An entry is returned only for an Episode with a guid; the guid and
                    // parent_guid from the outer reply are copied into the nested item before
                    // mapping.
                    if (guid != null && next.get("type").asString() == "Episode") {
                        val item = next.get("item").put(JsonText(guid), "guid")
                            .put(next.get("parent_guid"), "parent_guid")
                        ItemMapper2.buildItemsResult(items = listOf(ItemMapper2.mapItem(item, ctx.serverId, "Episode", seriesId)))
                    } else ItemMapper2.buildItemsResult(items = emptyList())
                }
                else -> when {
                    // Shows/{seriesId}/Seasons maps each season with the series id as its parent.
                    s.size == 3 && s[0] == "Shows" && s[2] == "Seasons" -> ItemMapper2.buildItemsResult(items = 
                        ctx.execute(SeasonsKey(s[1])).requireArray()
                            .map { ItemMapper2.mapItem(it, ctx.serverId, "Season", s[1]) }
                    )
                    s.size == 3 && s[0] == "Shows" && s[2] == "Episodes" -> MediaRepository.instance().loadSeasonEpisodes(s[1], q, ctx)
                    // For Items/{id}/Latest the id becomes parentid, and only the Items array is
                    // returned, not the wrapping result.
                    s.size == 3 && s[0] == "Items" && s[2] == "Latest" -> queryItems(
                        q.put(JsonText(s[1]), "parentid"), ctx
                    ).get("Items")
                    // This must come before the two-segment Items branch, which would otherwise
                    // treat "Latest" as an item id.
                    k == "Items/Latest" -> queryItems(q, ctx).get("Items")
                    s.size == 2 && s[0] == "Items" -> MediaRepository.instance().loadItemDetails(s[1], ctx) // Item details
                    s.size == 3 && s[0] == "Items" && s[2] == "Similar" -> ItemMapper2.buildItemsResult(items = emptyList()) // Similar items
                    s.size == 3 && s[0] == "Items" && s[2] == "Ancestors" -> {
                        val item = ctx.execute(ItemKey(s[1]))
                        // Null ids are dropped and the set removes a duplicate when the ancestor
                        // and parent are the same, so the list has zero to two entries.
                        JsonList(
                            listOfNotNull(item.get("ancestor_guid").asString(), item.get("parent_guid").asString())
                                .toSet()
                                .map { JsonMap(mapOf(jsonEntry(it, ""))) }
                        )
                    }
                    else -> throw createError(k)
                }
            }
        } else when {
            // Every non-GET branch tests m itself, so, for example, a PUT to these paths ends in
            // createError.
            s.size == 3 && s[0] == "Items" && s[2] == "PlaybackInfo" && m == "POST" -> MediaRepository.instance().submitRequest(
                s[1], q, ctx
            )

            // A prefix match covers Playing, Playing/Progress and Playing/Stopped; only a key
            // containing "Stopped" is reported as a stop.
            k.startsWith("Sessions/Playing") && m == "POST" -> {
                reportPlaybackProgress(q, k.contains("Stopped"), ctx)
                JsonMap(emptyMap())
            }

            // The first segment selects favourite or played, and the method (POST to set, DELETE
            // to clear) is passed through.
            s.size == 2 && s[0] in setOf("UserFavoriteItems", "UserPlayedItems") && m in setOf(
                "POST", "DELETE"
            ) -> sendItemUpdate(s[0] == "UserFavoriteItems", m, s[1], ctx)

            // A UserData update for an item is handled by deleting that item's play record
            // upstream.
            s.size == 3 && s[0] == "UserItems" && s[2] == "UserData" && m == "POST" -> {
                ctx.execute(
                    PlayRecordEndpoint.instance,
                    HttpMethod.DELETE,
                    body = JsonMap(mapOf("item_guid" to JsonText(s[1])))
                )
                JsonMap(emptyMap())
            }

            // Matches Users/{user}/FavoriteItems/{item}; s[3] is the item id, and any further
            // segments are ignored.
            s.size >= 4 && s[0] == "Users" && s[2] in setOf(
                "FavoriteItems", "PlayedItems"
            ) && m in setOf("POST", "DELETE") -> sendItemUpdate(s[2] == "FavoriteItems", m, s[3], ctx)

            // itemid may come from the query or the body; if it is absent, the request falls
            // through to createError.
            k.contains("HideFromResume") && m == "POST" && q.get("itemid").asString() != null -> {
                ctx.execute(
                    PlayRecordEndpoint.instance,
                    HttpMethod.DELETE,
                    body = JsonMap(mapOf("item_guid" to q.get("itemid")))
                )
                JsonMap(emptyMap())
            }

            else -> throw createError(k)
        }
        return result.toJsonString()
    }
}
