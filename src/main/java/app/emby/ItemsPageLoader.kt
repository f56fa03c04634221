/*
 * Fetches one page of child items under a parent from the media server and decodes it into an
 * EmbyItemsResult. load takes the user from api.session, builds the paging, recursion, sort and
 * type query, picks the path by server type, and sends a single GET through api.request.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

/**
 * Loads a paged result for items.
 */
class ItemsPageLoader(
    private val api: EmbyClient,
    private val parentId: String,
    private val limit: Int,
    private val startIndex: Int,
    private val recursive: Boolean,
    private val sortBy: String?,
    private val sortOrder: String?,
    private val includeTypes: List<String>,
) {

    suspend fun load(): EmbyItemsResult? {
        val userId = api.session?.user?.id ?: throw Exception("User not authenticated")
        val query = mutableMapOf(
            "ParentId" to parentId,
            "Limit" to limit.toString(),
            "StartIndex" to startIndex.toString(),
            "Recursive" to recursive.toString(),
            "EnableTotalRecordCount" to "true",
            "Fields" to "Overview,DateCreated,PremiereDate,Genres,People,BasicSyncInfo,ProductionYear,CommunityRating,ChildCount,ProviderIds,SortName,ParentId",
        )

        // With no sortBy the page is ordered newest-created first, with ties broken by SortName. A
        // given key goes through api.mapSortBy first.
        query["SortBy"] = if (sortBy != null) api.mapSortBy(sortBy) else "DateCreated,SortName"
        query["SortOrder"] = sortOrder ?: "Descending"

        // An empty includeTypes list still sends IncludeItemTypes, with an empty value.
        query["IncludeItemTypes"] = includeTypes.joinToString(",")

        // Use user-scoped endpoint for non-user-scoped backends
        val basePath = if (api.serverType.isJellyfinCompatible()) "/Items" else api.buildApiPath("/Users/$userId/Items")
        // userId is added to the query only for Jellyfin-compatible servers. For the others it is
        // already part of basePath.
        val query2 = api.withUserId(
            userId = if (api.serverType.isJellyfinCompatible()) userId else null,
            parameters = query,
        )

        val body = api.request("GET", basePath, query2, action = "get items")
        return api.gson.fromJson(body, EmbyItemsResult::class.java)
    }
}
