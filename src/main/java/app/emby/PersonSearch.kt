/*
 * Resolves a cast entry to a server person using the TMDB id parsed from the search term. Emby
 * servers are first queried by provider id. Otherwise up to four distinct aliases are searched by
 * name, returning at once on a TMDB id match and else collecting name matches as unverified
 * candidates. Null means no authentication, the FEINIU server type, no parsable id, or no
 * candidates.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

import app.media.ServerType
import com.melrelio.app.ui.actor.CastMatcher
import kotlin.coroutines.cancellation.CancellationException

suspend fun EmbyClient.personSearch(searchTerm: String, aliases: List<String>): LookupResult? {
    val creds = auth ?: return null
    val type = serverType
    if (type == ServerType.FEINIU) return null

    val tmdbId = CastMatcher.parseTmdbId(searchTerm)
    if (tmdbId == null) return null

    // Emby can look a person up directly by the TMDB provider id
    if (type == ServerType.EMBY) {
        // Any failure other than cancellation counts as no results so the name search still runs;
        // cancellation is rethrown so coroutine cancellation propagates.
        val items = try {
            request(
                "GET",
                buildApiPath("/Users/" + creds.user.id + "/Items"),
                withUserId(
                    null,
                    mapOf(
                        "IncludeItemTypes" to "Person",
                        "AnyProviderIdEquals" to "tmdb.$tmdbId",
                        "Recursive" to "true",
                        "Fields" to "ProviderIds",
                        "EnableImages" to "false",
                        "EnableUserData" to "false",
                        "Limit" to "5"
                    )
                ),
                action = "lookup person by provider id"
            ).let { gson.fromJson(it, EmbyItemsResult::class.java) }?.items ?: emptyList()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            emptyList()
        }
        // Prefers an item with the same TMDB id but falls back to the first result, since the
        // query already filtered by provider id.
        val exact = items.firstOrNull { tmdbIdOf(it.providerIds) == tmdbId } ?: items.firstOrNull()
        if (exact != null) return ExactPersonMatch(exact.id)
    }

    val queryAliases = ArrayList<String>()
    val seenAliases = LinkedHashSet<String>()
    for (raw in aliases) {
        val alias = raw.trim()
        val normalized = CastMatcher.normalizeText(alias)
        // Skips blank aliases and ones whose normalized text was already seen, keeping the first
        // spelling of each.
        if (alias.isEmpty() || normalized.isEmpty() || !seenAliases.add(normalized)) continue
        queryAliases.add(alias)
        if (queryAliases.size >= 4) break
    }

    val candidates = ArrayList<String>()
    val seenCandidates = LinkedHashSet<String>()
    // Jellyfin-compatible servers take the bare /Persons path, others the buildApiPath form.
    val personsUrl = if (type.isJellyfinCompatible()) "/Persons" else buildApiPath("/Persons")
    for (alias in queryAliases) {
        val namedItems = try {
            val response = request(
                "GET", personsUrl, withUserId(
                    creds.user.id, mapOf(
                        "searchTerm" to alias,
                        "Fields" to "ProviderIds",
                        "EnableImages" to "false",
                        "EnableUserData" to "false",
                        "Limit" to "10"
                    )
                ), action = "lookup person by name"
            )
            gson.fromJson(response, EmbyItemsResult::class.java)?.items ?: emptyList()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            emptyList()
        }
        val exactById = namedItems.firstOrNull { tmdbIdOf(it.providerIds) == tmdbId }
        if (exactById != null) return ExactPersonMatch(exactById.id)

        // Name matches are only kept when they carry no conflicting TMDB id
        val normalized = CastMatcher.normalizeText(alias)
        for (item in namedItems) {
            val itemTmdbId = tmdbIdOf(item.providerIds)
            if (itemTmdbId != null && itemTmdbId != tmdbId) continue
            // seenCandidates keeps each item id once across all alias searches, in first-seen
            // order.
            if (CastMatcher.normalizeText(item.name.orEmpty()) == normalized && seenCandidates.add(item.id)) {
                candidates.add(item.id)
            }
        }
    }
    if (candidates.isEmpty()) return null
    return UnverifiedCandidates(candidates)
}
