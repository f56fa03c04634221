package app.media2

import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ConnectionProvider {
    private val lock = Any()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val cache = mutableMapOf<String, ProviderConnection>()

    fun buildDirectStream(p: JsonObject, u: MediaLocation): JsonObject =
        p
            .put("DirectStreamUrl", JsonString(u.url))
            .put(
                "RequiredHttpHeaders",
                JsonObject(u.headers.mapValues { (_, v) -> JsonString(v) })
            )
            .put("XFeiniuDirectHLS", JsonBoolean(u.isHls))

    // '+' is kept literal instead of being decoded to a space; on failure the input is returned as is.
    fun decodeUrl(s: String): String = runCatching {
        // For example, "a+b%20c" becomes "a+b c".
        URLDecoder.decode(
            s.replace("+", "%2B"),
            "UTF-8"
        )
    }.getOrDefault(s)

    fun createError(message: String): InvalidResponseException {
        return InvalidResponseException(null, message, true)
    }

    suspend fun mapItemsWithGenres(items: List<JsonObject>, context: RequestContext): List<JsonObject> {
        // The genre table is only fetched when at least one item has genres.
        val genreMap = if (items.any { it.get("genres")?.asArray()?.isEmpty() == false }) {
            loadGenreMap(context)
        } else emptyMap()

        // The result keeps the input's order and length.
        return items.map { item ->
            val grandGuid = item.get("grand_guid")?.asString()
            val parentGuid = item.get("parent_guid")?.asString()
            // Episodes without a grand_guid get it resolved through their season.
            val effectiveGrandGuid = if (
                item.get("type")?.asString() == "Episode" &&
                grandGuid == null &&
                parentGuid != null
            ) {
                // This suspends for one season lookup per episode that needs it, with no reuse
                // between episodes sharing a season.
                loadSeasonParentGuid(parentGuid, context)
            } else grandGuid
            val mapped = FeiniuItemMapper.mapItem(
                item = item,
                serverId = context.serverId,
                grandGuid = effectiveGrandGuid
            )
            val genresArray = item.get("genres")?.asArray()
            if (genresArray != null) {
                // Genre ids missing from the table are dropped, so Genres can be shorter than
                // genres. An item without a genres key gets no Genres entry at all.
                mapped.put(
                    "Genres",
                    JsonArray(genresArray.mapNotNull { g ->
                        genreMap[g.asLong()]?.let(::JsonString)
                    })
                )
            } else mapped
        }
    }
}
