/*
 * Runs a Plex server's hub search for actor or person entries and turns the matches into
 * ActorSearchCandidate values. The function prepares a connection and stores it on the source. It
 * cleans and deduplicates up to four queries, then calls /hubs/search for each query in turn. Each
 * result is filed under its normalized name in three maps: display names, tagKeys and /library/
 * paths. These maps are then sorted and filtered into candidates. A missing connection, token or
 * usable query gives an empty list, while a failed request or unparsable body only skips that
 * query.
 */
package app.plex

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.melrelio.app.ui.actor.CastMatcher
import java.util.Locale

// String value of a primitive JSON element, null for absent or non-primitive elements.
private fun JsonElement?.primitiveString(): String? = (this as? JsonPrimitive)?.asString

internal suspend fun searchActors(
    repository: PlexApiClient,
    source: PlexResource,
    queries: List<String>
): List<ActorSearchCandidate> {
    val connection = repository.prepareServer(source) ?: return emptyList()
    // This sets the source's current connection as a side effect, before any check that might
    // return early.
    source.currentConnection = connection
    val accessToken = source.accessToken ?: return emptyList()
    val clientId = repository.getClientId()
    // Blank queries and queries whose normalized key is empty are dropped. Queries that share a
    // normalized key collapse to the first one, and at most four are kept.
    val searchQueries = queries.asSequence()
        .mapNotNull { query ->
            val trimmed = query.trim()
            val key = CastMatcher.normalizeText(trimmed)
            if (trimmed.isEmpty() || key.isEmpty()) null else trimmed to key
        }
        .distinctBy { it.second }
        .take(4)
        .toList()
    if (searchQueries.isEmpty()) return emptyList()
    // All three maps use the normalized name as key. names keeps the first display tag seen, keys
    // keeps the first usable tagKey, and paths collects distinct /library/ keys.
    val names = linkedMapOf<String, String>()
    val keys = mutableMapOf<String, String>()
    val paths = mutableMapOf<String, MutableList<String>>()

    for ((query, _) in searchQueries) {
        // A thrown request error or a null result skips to the next query instead of failing the
        // whole search.
        val response = runCatching {
            repository.dynamicApi.searchItems(
                connection.uri + "/hubs/search",
                accessToken,
                clientId,
                "application/json",
                mapOf("limit" to "15", "query" to query, "includeCollections" to "0")
            )
        }.getOrNull() ?: continue
        if (!response.isSuccessful) continue
        val body = response.body()?.string() ?: continue
        val hubs = runCatching {
            JsonParser.parseString(body).asJsonObject.getAsJsonObject("MediaContainer")?.getAsJsonArray("Hub")
        }.getOrNull() ?: continue
        hubs.forEach { hubElement ->
            val hub = hubElement as? JsonObject ?: return@forEach
            // A hub counts when its type is actor or person, or when its identifier contains
            // actor. Both checks ignore case.
            val type = hub["type"].primitiveString()?.lowercase(Locale.ROOT).orEmpty()
            val hubId = hub["hubIdentifier"].primitiveString()?.lowercase(Locale.ROOT).orEmpty()
            if (type != "actor" && type != "person" && !hubId.contains("actor")) return@forEach
            val items = mutableListOf<JsonElement>()
            hub.getAsJsonArray("Directory")?.let { items.addAll(it) }
            hub.getAsJsonArray("Metadata")?.let { items.addAll(it) }
            items.forEach { itemElement ->
                val item = itemElement as? JsonObject ?: return@forEach
                // The tag is preferred over the title, and items with neither, or with only blank
                // text, are skipped.
                val tag = (item["tag"].primitiveString() ?: item["title"].primitiveString())?.trim().orEmpty()
                    .takeIf { it.isNotEmpty() } ?: return@forEach
                val key = CastMatcher.normalizeText(tag)
                if (key.isEmpty()) return@forEach
                names.putIfAbsent(key, tag)
                // A tagKey containing '/' or '?' is ignored.
                item["tagKey"].primitiveString()?.trim()?.takeIf {
                    it.isNotEmpty() && !it.contains('/') && !it.contains('?')
                }?.also { keys.putIfAbsent(key, it) }
                val key2 = item["key"].primitiveString()?.trim()
                if (!key2.isNullOrEmpty() && key2.startsWith("/library/")) {
                    // takeUnless skips adding a path already in this name's list, so each path
                    // appears once.
                    paths.getOrPut(key) { mutableListOf() }
                        .takeUnless { key2 in it }
                        ?.add(key2)
                }
            }
        }
        // Once the current query's own normalized name has been found, the remaining queries are
        // not sent.
        if (names.containsKey(CastMatcher.normalizeText(query))) break
    }

    // Names starting with any query key sort first, then all sort alphabetically by key. With
    // query key "tom", "tom hanks" comes before "anne tom".
    val queryKeys = searchQueries.map { CastMatcher.normalizeText(it.first) }.toSet()
    return names.keys.asSequence()
        .sortedWith(
            compareByDescending<String> { key -> queryKeys.any { key.startsWith(it) } }
                .thenBy { it }
        )
        .mapNotNull { key ->
            names[key]?.let { name ->
                val tagKey = keys[key]
                val voicePaths = paths[key].orEmpty()
                // A name with neither a tagKey nor any library path yields no candidate.
                if (tagKey != null || voicePaths.isNotEmpty()) {
                    ActorSearchCandidate(name, tagKey, voicePaths)
                } else {
                    null
                }
            }
        }
        .toList()
}
