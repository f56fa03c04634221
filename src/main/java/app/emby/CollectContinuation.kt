/*
 * Fetches one page of items under a parent folder and decodes it into an EmbyItemsResult. Sort,
 * filter and field options are gathered into query parameters first. The server type then picks
 * between a user-scoped path and a plain /Items path. A missing user id throws before any request
 * is sent.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

suspend fun collectItems(
    client: EmbyClient,
    parentId: String,
    limit: Int,
    startIndex: Int,
    recursive: Boolean,
    sortBy: String?,
    sortOrder: String?,
    includeTypes: List<String>,
    genre: String? = null,
    year: String? = null,
): EmbyItemsResult? {
    val session = client.session
    // Both a missing session and a session without a user id end up here.
    val userId = session?.user?.id ?: throw Exception("User not authenticated")

    // With null sortBy and sortOrder, the page is sorted by DateCreated then SortName, descending.
    // The total record count is requested so callers paging with startIndex can learn the full
    // size.
    val params = mutableMapOf<String, String>().apply {
        this["ParentId"] = parentId
        this["Limit"] = limit.toString()
        this["StartIndex"] = startIndex.toString()
        this["Recursive"] = recursive.toString()
        this["EnableTotalRecordCount"] = "true"
        this["Fields"] = "Overview,DateCreated,PremiereDate,Genres,People," +
                "BasicSyncInfo,ProductionYear,CommunityRating," +
                "ChildCount,ProviderIds,SortName,ParentId"
        // 处理排序：如果 sortBy 有值用它，为空则用默认字符串
        this["SortBy"] = if (sortBy != null) client.mapSortBy(sortBy) else "DateCreated,SortName"

        // 处理排序顺序
        this["SortOrder"] = sortOrder ?: "Descending"
        // 包含类型
        this["IncludeItemTypes"] = includeTypes.joinToString(",")
        // The list's genre and year filters, where one is chosen.
        genre?.let { this["Genres"] = it }
        year?.let { this["Years"] = it }
    }

    // 内部计算参数
    val isUserless = client.serverType.isJellyfinCompatible()
    // Jellyfin-compatible servers get /Items and receive the user id via withUserId. Other servers
    // carry the id in the path, so withUserId gets null for them.
    val path = if (!isUserless) client.buildApiPath("/Users/$userId/Items") else "/Items"
    val finalParams = client.withUserId(if (isUserless) userId else null, params)

    val response = client.request(
        method = "GET",
        path = path,
        query = finalParams,
        action = "get items"
    )

    // Gson returns null for an empty response body, so callers must handle a null result.
    return client.gson.fromJson(response, EmbyItemsResult::class.java)
}
