/*
 * Requests the session user's favorite series and movies from the media server: the first 50,
 * sorted descending by the key that client.mapSortBy gives for DateCreated. It decodes the JSON
 * reply into MediaItem entries. The endpoint, and whether the user id goes into the query, depend
 * on whether the server type is Jellyfin compatible.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible
import app.data.model.MediaItem

/**
 * Fetches the user's favorites list.
 */
internal class FavoritesFetcher(private val client: EmbyClient) {

    suspend fun fetch(): List<MediaItem> {
        // Fails before any request when there is no session, because the user id is needed for
        // either the path or the query.
        val session = client.session ?: throw Exception("Not authenticated")

        val queryParams = mapOf(
            "Recursive" to "true",
            "SortBy" to client.mapSortBy("DateCreated"),
            "SortOrder" to "Descending",
            "Fields" to "PrimaryImageAspectRatio,BasicSyncInfo,ProductionYear,CanDelete,Overview,CommunityRating,ChildCount,People,MediaSources,ProviderIds",
            "ImageTypeLimit" to "1",
            "EnableImageTypes" to "Primary,Backdrop,Thumb",
            "StartIndex" to "0",
            "Limit" to "50",
            "Filters" to "IsFavorite",
            "IncludeItemTypes" to "Series,Movie",
        )

        // Jellyfin-compatible servers use plain /Items; other servers get a user-scoped path built
        // by buildApiPath.
        val endpoint = if (client.serverType.isJellyfinCompatible()) {
            "/Items"
        } else {
            client.buildApiPath("/Users/${session.user.id}/Items")
        }

        // Null for other servers, whose path already names the user.
        val userIdForQuery = if (client.serverType.isJellyfinCompatible()) session.user.id else null
        val queryMap = client.withUserId(userIdForQuery, queryParams)

        val json = client.request("GET", endpoint, queryMap, action = "get favorites")
        return client.gson.fromJson(json, EmbyItemsResult::class.java).items
    }
}
