/*
 * Lists the movies and series linked to one person, newest premiere first. load reads the user
 * from api.session, chooses the items path by server type, sends one GET and returns the decoded
 * items.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

/**
 * Loads movies and series for a person.
 */
class PersonItemsLoader(
    private val api: EmbyClient,
    private val personId: String,
) {

    suspend fun load(): List<EmbyItem> {
        val session = api.session ?: throw Exception("User not authenticated")
        val user = session.user
        val fields = "Overview,DateCreated,PremiereDate,Genres,People,BasicSyncInfo,ProductionYear,CommunityRating,ChildCount,ProviderIds,UserData,RunTimeTicks,MediaSources"

        // Use user-scoped endpoint for non-user-scoped backends
        val basePath = if (api.serverType.isJellyfinCompatible()) "/Items" else api.buildApiPath("/Users/${user.id}/Items")

        // Only the first 200 matches are asked for, and the total count is turned off. The result
        // alone therefore cannot show whether more exist.
        val query = api.withUserId(
            userId = if (api.serverType.isJellyfinCompatible()) user.id else null,
            parameters = mapOf(
                "PersonIds" to personId,
                "IncludeItemTypes" to "Movie,Series",
                "Recursive" to "true",
                "StartIndex" to "0",
                "Limit" to "200",
                "SortBy" to "PremiereDate,ProductionYear,SortName",
                "SortOrder" to "Descending",
                "EnableTotalRecordCount" to "false",
                "Fields" to fields,
            ),
        )

        val body = api.request("GET", basePath, query, action = "get items by person")
        // If parsing yields null, or the items field is null, the result is an empty list rather
        // than null.
        return api.gson.fromJson(body, EmbyItemsResult::class.java)?.items ?: emptyList()
    }
}
