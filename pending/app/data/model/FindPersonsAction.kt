/*
 * Resolves a provider id to a server person. It returns an ActorListAdapter for a single confident
 * match, an AppearanceLaunchEffect holding a list of name-matched ids, or null. Emby servers are
 * first queried by tmdb provider id, and then up to four distinct names are searched. Request and
 * parse failures count as empty results.
 */
package app.data.model

import app.emby.EmbyClient
import app.emby.EmbyItemsResult
import com.melrelio.app.ui.actor.PersonIdParser
import com.melrelio.app.service.MediaSourceType

/** Looks up a person on the server by provider id, falling back to a search by name. */
class FindPersonsAction(private val client: EmbyClient, private val providerId: String, private val names: List<String>) {
    suspend operator fun invoke(): Any? {
        val user = client.session ?: return null
        val serverType = client.serverType
        if (serverType == MediaSourceType.FEINIU) return null
        val target = PersonIdParser.parse(providerId) ?: return null
        if (serverType == MediaSourceType.EMBY) {
            // A failed request or parse becomes an empty list, so the name search still runs.
            val candidates = runCatching {
                val body = client.request("GET", client.buildApiPath("/Users/${user.user.id}/Items"), query = client.withUserId(null, mapOf("IncludeItemTypes" to "Person", "AnyProviderIdEquals" to "tmdb.$target", "Recursive" to "true", "Fields" to "ProviderIds", "EnableImages" to "false", "EnableUserData" to "false", "Limit" to "5")), action = "lookup person by provider id")
                client.gson.fromJson(body, EmbyItemsResult::class.java)?.items ?: emptyList()
            }.getOrDefault(emptyList())
            // Prefer the exact provider-id match, otherwise take the first hit.
            (candidates.firstOrNull { client.tmdbIdOf(it.providerIds) == target } ?: candidates.firstOrNull())?.let { return ActorListAdapter(it.id) }
        }
        val uniqueNames = mutableListOf<String>()
        val seen = LinkedHashSet<String>()
        for (namePart in names) {
            val trimmed = namePart.trim()
            val key = PersonIdParser.normalize(trimmed)
            // Blank names are skipped, and names with the same normalized key keep only the first
            // trimmed spelling.
            if (trimmed.isEmpty() || key.isEmpty() || !seen.add(key)) continue
            uniqueNames += trimmed
            if (uniqueNames.size >= 4) break
        }
        val url = if (serverType.usesUserRoutes()) "/Persons" else client.buildApiPath("/Persons")
        val found = LinkedHashSet<String>()
        for (name in uniqueNames) {
            val items = runCatching {
                val body = client.request("GET", url, query = client.withUserId(user.user.id, mapOf("searchTerm" to name, "Fields" to "ProviderIds", "EnableImages" to "false", "EnableUserData" to "false", "Limit" to "10")), action = "lookup person by name")
                client.gson.fromJson(body, EmbyItemsResult::class.java)?.items ?: emptyList()
            }.getOrDefault(emptyList())
            // An exact provider-id hit returns at once, discarding any ids that earlier names had
            // already collected.
            items.firstOrNull { client.tmdbIdOf(it.providerIds) == target }?.let { return ActorListAdapter(it.id) }
            val normalizedName = PersonIdParser.normalize(name)
            items.forEach { item ->
                if (client.tmdbIdOf(item.providerIds).let { it == null || it == target } && PersonIdParser.normalize(item.name.orEmpty()) == normalizedName) found += item.id
            }
        }
        // Ids keep first-seen order without duplicates, and an empty set gives null rather than an
        // empty list.
        return found.toMutableList().takeIf { it.isNotEmpty() }?.let(::AppearanceLaunchEffect)
    }
}
