/*
 * Loads the libraries the logged-in user can see. The endpoint and query depend on whether the
 * server type uses UserViews. The response is parsed as EmbyItemsResult, reduced to library entries,
 * and mapped to UserView objects.
 */
package app.data.model

import app.emby.EmbyClient
import app.emby.EmbyItemsResult

internal class UserViewsLoader(private val client: EmbyClient) {

    suspend fun load(): List<UserView> {
        // Fails before any network call if the client has no auth.
        val auth = client.auth ?: throw Exception("Not authenticated")
        val endpoint = client.buildApiPath("/Users/${auth.user.id}/Views")
        // UserViews servers are queried at /UserViews with user query parameters. Other servers
        // use the user-scoped Views path with none, and that path also serves as the retry path.
        val actualEndpoint = if (ServerTypeHandlers.usesUserViews(client.serverType)) "/UserViews" else endpoint
        val requestParams = if (ServerTypeHandlers.usesUserViews(client.serverType)) client.withUserId(
            userId = auth.user.id
        ) else emptyMap()
        val response = client.request(
            method = "GET",
            endpoint = actualEndpoint,
            query = requestParams,
            errorLabel = "get user views",
            retryPath = endpoint
        )
        val data = client.gson.fromJson(response, EmbyItemsResult::class.java)
        val filteredItems = data.items.filter { item ->
            // 优先使用Server-Id字段进行分类
            if (item.serverId != null) {
                true // 有Server-Id字段的都认为是媒体库
            } else if (!ServerTypeHandlers.usesUserViews(client.serverType) || !item.type.equals("CollectionFolder", ignoreCase = true)) false else true // 回退到类型判断
        }
        // A missing name or serverId becomes an empty string, and a missing collectionType falls
        // back to the auth id.
        return filteredItems.map { item ->
            UserView(
                itemId = item.id,
                name = item.name ?: "",
                serverAddress = item.serverId ?: "",
                mediaType = item.collectionType ?: auth.id,
                primaryImageTag = item.imageTags?.get("Primary")
            )
        }
    }
}
