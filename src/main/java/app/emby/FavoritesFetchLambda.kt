/*
 * Fetches the user's favorite series and movies from the server and returns them as items.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

suspend fun EmbyClient.getFavorites(): List<EmbyItem> {
    val currentAuth = auth ?: throw Exception("Not authenticated")
    // Requests a single page: the first 50 favorites, sorted newest-created first.
    val params = mapOf<String, String>(
        "Recursive" to "true",
        "SortBy" to mapSortBy("DateCreated"),
        "SortOrder" to "Descending",
        "Fields" to "PrimaryImageAspectRatio,BasicSyncInfo,ProductionYear,CanDelete,Overview,CommunityRating,ChildCount,People,MediaSources,ProviderIds",
        "ImageTypeLimit" to "1",
        "EnableImageTypes" to "Primary,Backdrop,Thumb",
        "StartIndex" to "0",
        "Limit" to "50",
        "Filters" to "IsFavorite",
        "IncludeItemTypes" to "Series,Movie"
    )
    // Jellyfin-compatible servers use the flat /Items path and get the user id passed to
    // withUserId. Other servers get the id in the path and null there.
    val path = if (serverType.isJellyfinCompatible()) "/Items" else buildApiPath("/Users/${currentAuth.user.id}/Items")
    val url = withUserId(if (serverType.isJellyfinCompatible()) currentAuth.user.id else null, params)
    val json = request("GET", path, url, action = "get favorites")
    // Only the items are returned, and the total count is dropped, so favorites past the first 50
    // are never seen.
    return gson.fromJson(json, EmbyItemsResult::class.java).items
}
