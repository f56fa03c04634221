/*
 * Fetches one item's provider IDs and returns its TMDB id. It returns null for FEINIU servers, for
 * a blank id or when there is no session. Jellyfin-compatible servers query /Items and pass the
 * user id through withUserId, while other servers query the user-scoped path.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

import app.media.ServerType

/**
 * Extracts a person's TMDB ID from their Emby profile by
 * fetching their provider IDs from the Items API.
 */
suspend fun EmbyClient.personTmdbIdLookup(itemId: String): String? {
    if (serverType == ServerType.FEINIU || itemId.isBlank()) return null
    val userId = (session ?: return null).user.id
    val query = mapOf(
        "Ids" to itemId,
        "Fields" to "ProviderIds",
        "EnableImages" to "false",
        "EnableUserData" to "false",
    )
    val resolvedPath = if (serverType.isJellyfinCompatible()) "/Items" else buildApiPath("/Users/$userId/Items")
    val raw = request(
        "GET", resolvedPath, withUserId(if (serverType.isJellyfinCompatible()) userId else null, query),
        action = "lookup person tmdb id",
    )
    val result = gson.fromJson(raw, EmbyItemsResult::class.java)
    // Prefers the returned item whose id matches and falls back to the first item, or null when
    // none are returned.
    val person = result?.items.orEmpty().firstOrNull { it.id == itemId } ?: result?.items.orEmpty().firstOrNull()
    return tmdbIdOf(person?.providerIds)
}
