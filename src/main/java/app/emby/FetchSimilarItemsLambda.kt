/*
 * A callable suspend object that requests items similar to one item and returns the parsed list.
 */
package app.emby

class FetchSimilarItemsLambda(
    private val client: EmbyClient,
    private val itemId: String,
) : suspend () -> List<EmbyItem> {
    override suspend fun invoke(): List<EmbyItem> {
        // Throws before any request when not logged in.
        val session = client.session ?: throw Exception("Not authenticated")
        val params = mapOf(
            "Limit" to "12",
            "UserId" to session.user.id,
            "ImageTypeLimit" to "1",
            "Fields" to "PrimaryImageAspectRatio,UserData,CanDelete,ProductionYear,CommunityRating,Genres,People,Overview,ProviderIds,BasicSyncInfo,MediaSources",
            "EnableTotalRecordCount" to "false",
        )
        val response = client.request("GET", client.buildApiPath("/Items/$itemId/Similar"), client.withUserId(null, params), null, "get similar items")
        return client.gson.fromJson(response, EmbyItemsResult::class.java).items
    }
}
