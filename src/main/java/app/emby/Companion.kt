/*
 * Lists up to 200 movies and series linked to one person, anywhere in the library, newest premiere
 * first. It picks the same user-scoped or plain /Items path as the paged item query. Total counts
 * are turned off, since only one page is read.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

suspend fun fetchItemsByPerson(client: EmbyClient, personId: String): List<EmbyItem> {
    // Only a missing session throws here. A session with a null user id still goes on to the
    // request.
    val session = client.session ?: throw Exception("User not authenticated")
    val queryParams = mapOf(
        "PersonIds" to personId,
        "IncludeItemTypes" to "Movie,Series",
        "Recursive" to "true",
        "StartIndex" to "0",
        "Limit" to "200",
        "SortBy" to "PremiereDate,ProductionYear,SortName",
        "SortOrder" to "Descending",
        "EnableTotalRecordCount" to "false",
        "Fields" to "Overview,DateCreated,PremiereDate,Genres,People,BasicSyncInfo,ProductionYear,CommunityRating,ChildCount,ProviderIds,UserData,RunTimeTicks,MediaSources"
    )

    // 内部计算参数
    val isUserless = client.serverType.isJellyfinCompatible()
    val path = if (isUserless) "/Items" else client.buildApiPath("/Users/${session.user?.id}/Items")
    val userId = if (client.serverType.isJellyfinCompatible()) session.user?.id else null
    val finalParams = client.withUserId(userId, queryParams)

    val response = client.request(
        method = "GET",
        path = path,
        query = finalParams,
        action = "get items by person"
    )

    val json = client.gson.fromJson(response, EmbyItemsResult::class.java)
    // A null decode or a null items list both become an empty list.
    return json?.items ?: emptyList()
}
