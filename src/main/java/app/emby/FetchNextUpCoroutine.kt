/*
 * Asks the server's NextUp endpoint for at most one episode of a series and returns it, or null
 * when the result list is empty. The user id goes directly into the params, and withUserId is
 * given null.
 */
package app.emby

/**
 * Fetch next up episode for series
 */
suspend fun fetchNextUpCoroutine(client: EmbyClient, seriesId: String): EmbyItem? {
    // Fails before any request is made when there is no session.
    val session = client.session ?: throw Exception("Not authenticated")

    val params = mapOf(
        "SeriesId" to seriesId,
        "ImageTypeLimit" to "1",
        "EnableTotalRecordCount" to "false",
        "Limit" to "1",
        "UserId" to session.user.id,
        "Fields" to "BasicSyncInfo,CanDelete,PrimaryImageAspectRatio,ProviderIds,UserData,RunTimeTicks",
    )

    val url =
        client.buildApiPath(
            "/Shows/NextUp",
        )
    val requestParams = client.withUserId(null, params)
    val response = client.request("GET", url, requestParams, action = "get next up")
    val result = client.gson.fromJson(response, EmbyItemsResult::class.java)
    return result.items.firstOrNull()
}
