/*
 * Lists the authenticated user's library views on the IO dispatcher and turns the qualifying items
 * into EmbyView records. It throws when no auth is set.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EmbyClient.userViews(): List<EmbyView> = withContext(Dispatchers.IO) {
    val auth = auth ?: throw Exception("Not authenticated")
    val userViewsPath = buildApiPath("/Users/${auth.user.id}/Views")
    // Jellyfin-compatible servers query /UserViews with the user id as a parameter; other servers
    // use the per-user Views path, which is also passed to request as the fallback.
    val actualPath = if (serverType.isJellyfinCompatible()) "/UserViews" else userViewsPath
    val params =
        if (serverType.isJellyfinCompatible()) withUserId(userId = auth.user.id) else emptyMap<String, String>()
    val response = request(
        "GET",
        path = actualPath,
        query = params,
        action = "get user views",
        fallbackPath = userViewsPath
    )
    val itemsResult = gson.fromJson(response, EmbyItemsResult::class.java)

    // An item is kept if it has a collection type, or, on Jellyfin-compatible servers, if its type
    // is CollectionFolder in any case. A missing name or collection type becomes an empty string.
    return@withContext itemsResult.items.filter {
        it.collectionType != null ||
                (
                        serverType.isJellyfinCompatible() && "CollectionFolder".equals(
                            it.type,
                            ignoreCase = true
                        )
                        )
    }.map { item ->
        EmbyView(
            id = item.id,
            name = item.name ?: "",
            collectionType = item.collectionType ?: "",
            serverId = item.serverId ?: auth.serverId,
            primaryImageTag = item.imageTags?.get("Primary")
        )
    }
}
