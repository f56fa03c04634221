package app.emby

import com.melrelio.app.service.MediaSourceType

/**
 * Fetch latest items from library
 */
internal suspend fun fetchLatestItemsCoroutine(client: EmbyClient, parentId: String): List<EmbyItem> {
    // Without a session this throws before any request is built.
    val session = client.session ?: throw Exception("Not authenticated")

    val params = mapOf(
        "Limit" to "16",
        "ParentId" to parentId,
        "Fields" to "Overview,DateCreated,PremiereDate,Genres,People,BasicSyncInfo,ProductionYear,Status,EndDate,CommunityRating,ChildCount,ProviderIds,CanDelete,PrimaryImageAspectRatio",
        "ImageTypeLimit" to "1",
        "EnableImageTypes" to "Primary,Backdrop,Thumb",
    )

    val url =
        client.buildApiPath(
            "/Users/${session.user.id}/Items/Latest",
        )
    // Emby gets the short path and the user id in its params. Other servers get the full URL
    // and no user id. The full URL is also the fallback.
    val path = if ((client.serverType == MediaSourceType.EMBY)) {
        "/Items/Latest"
    } else {
        url
    }

    val token = if ((client.serverType == MediaSourceType.EMBY)) session.user.id else null
    val requestParams = client.withUserId(token, params)
    val response = client.request("GET", path, requestParams, action = "get latest items", fallbackPath = url)
    return client.gson.fromJson(response, Array<EmbyItem>::class.java).toList()
}
