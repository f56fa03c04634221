/*
 * Fetches the signed-in user's favorite series and movies, newest first, capped at the first 50
 * results. Jellyfin-compatible servers get the unscoped path with the user id handed to
 * withUserId; other servers get a user-scoped path. The JSON reply is decoded into
 * EmbyItemsResult, and only its items are returned.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

import kotlinx.coroutines.CoroutineScope

private class FavoritesLambda(private val client: EmbyClient) {
    suspend operator fun invoke(scope: CoroutineScope): List<EmbyItem> {
        // With no session it throws before any request is sent.
        val user = client.session ?: throw Exception("Not authenticated")
        // Servers that take the user id as a query parameter use the unscoped /Items endpoint.
        val response = if (client.serverType.isJellyfinCompatible()) {
            client.request("GET", "/Items", client.withUserId(user.user.id, mapOf(
                "Recursive" to "true",
                "SortBy" to client.mapSortBy("DateCreated"),
                "SortOrder" to "Descending",
                "Fields" to "PrimaryImageAspectRatio,BasicSyncInfo,ProductionYear,CanDelete,Overview,CommunityRating,ChildCount,People,MediaSources,ProviderIds",
                "ImageTypeLimit" to "1",
                "EnableImageTypes" to "Primary,Backdrop,Thumb",
                "StartIndex" to "0",
                "Limit" to "50",
                "Filters" to "IsFavorite",
                "IncludeItemTypes" to "Series,Movie"
            )), action = "get favorites")
        } else {
            // The user id is already in this path, so withUserId receives null instead of the id.
            client.request("GET", client.buildApiPath("/Users/${user.user.id}/Items"), client.withUserId(null, mapOf(
                "Recursive" to "true",
                "SortBy" to client.mapSortBy("DateCreated"),
                "SortOrder" to "Descending",
                "Fields" to "PrimaryImageAspectRatio,BasicSyncInfo,ProductionYear,CanDelete,Overview,CommunityRating,ChildCount,People,MediaSources,ProviderIds",
                "ImageTypeLimit" to "1",
                "EnableImageTypes" to "Primary,Backdrop,Thumb",
                "StartIndex" to "0",
                "Limit" to "50",
                "Filters" to "IsFavorite",
                "IncludeItemTypes" to "Series,Movie"
            )), action = "get favorites")
        }
        // Only this single page is returned, because StartIndex 0 and Limit 50 are fixed and no
        // further page is requested.
        return client.gson.fromJson(response, EmbyItemsResult::class.java).items
    }
}
