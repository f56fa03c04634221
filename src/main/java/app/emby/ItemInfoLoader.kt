package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

class ItemInfoLoader(private val client: EmbyClient, private val itemId: String) {

    suspend fun load(): EmbyItem? {
        // The request needs the session's user id, so a missing session fails here rather than
        // returning null.
        val s = client.session ?: throw Exception("Not authenticated")
        val query = mapOf(
            "Fields" to "Overview,DateCreated,PremiereDate,Genres,People,BasicSyncInfo,ProductionYear,CommunityRating,CanDownload,MediaSources,MediaStreams,Path,ProviderIds"
        )
        val endpoint = "/Users/" + s.user.id + "/Items/" + itemId
        val endpointUrl = client.buildApiPath(endpoint)
        // Some server types address items without the user path and take the user id as a query parameter instead
        val requestUrl = if (client.serverType.isJellyfinCompatible()) {
            "/Items/$itemId"
        } else {
            endpointUrl
        }
        // fallbackPath stays the user-scoped URL even when the request goes to the shorter path.
        val responseText = client.request(
            "GET",
            requestUrl,
            query = client.withUserId(
                userId = if (client.serverType.isJellyfinCompatible()) s.user.id else null,
                parameters = query
            ),
            action = "get item info",
            fallbackPath = endpointUrl
        )
        // Gson returns null for an empty body, hence the nullable result.
        return client.gson.fromJson(responseText, EmbyItem::class.java)
    }
}
