/*
 * Searches for series and movies matching a term and returns at most 20 items from the first page.
 * The path and where the user id goes depend on whether the server type is Jellyfin compatible.
 * The reply is parsed with the client's Gson.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

//搜索
class ItemSearchRequest(
    private val client: EmbyClient,
    private val searchTerm: String
) {
    suspend fun fetch(): List<EmbyItem> {
        // Fails before any request is sent when there is no session.
        val session = client.session ?: throw Exception("Not authenticated")
        val query = mapOf(
            "SortBy" to "SortName",
            "SortOrder" to "Ascending",
            "StartIndex" to "0",
            "Limit" to 20.toString(),
            "SearchTerm" to searchTerm,
            "Recursive" to "true",
            "Fields" to "Overview,DateCreated,PremiereDate,Genres,People,BasicSyncInfo,ProductionYear,CommunityRating,ChildCount,ProviderIds,UserData,RunTimeTicks,CanDelete,PrimaryImageAspectRatio,MediaSources",
            "ImageTypeLimit" to "1",
            "EnableImageTypes" to "Primary,Backdrop,Thumb",
            "IncludeItemTypes" to "Series,Movie"
        )
        // Jellyfin-compatible servers get /Items with the user id passed through withUserId; other
        // servers put the id in the path and pass null instead.
        val url = if (client.serverType.isJellyfinCompatible()) "/Items"
        else client.buildApiPath("/Users/${session.user.id}/Items")
        val directQuery = client.withUserId(
            if (client.serverType.isJellyfinCompatible()) session.user.id else null,
            query
        )
        val responseText = client.executeRequest(
            method = "GET",
            path = url,
            query = directQuery,
            body = null,
            action = "search items"
        )
        return client.gson.fromJson(responseText, EmbyItemsResult::class.java).items
    }
}
