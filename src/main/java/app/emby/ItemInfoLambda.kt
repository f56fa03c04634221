/*
 * Fetches full details for one item by id. Jellyfin-compatible servers use /Items/{id} with the
 * user id passed to withUserId; other servers use the user-scoped path.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

import kotlinx.coroutines.CoroutineScope

private class ItemInfoLambda(private val client: EmbyClient, private val itemId: String) {
    suspend operator fun invoke(scope: CoroutineScope): EmbyItem {
        val user = client.session ?: throw Exception("Not authenticated")
        // Built for every server type, because it is used as the path for the second branch and
        // also as fallbackPath.
        val embyPath = client.buildApiPath("/Users/${user.user.id}/Items/$itemId")
        val requestPath = if (client.serverType.isJellyfinCompatible()) "/Items/$itemId" else embyPath

        // Passing embyPath as fallbackPath gives request a user-scoped alternative even when the
        // Jellyfin-style path is used.
        val response = client.request(
            "GET", requestPath,
            client.withUserId(if (client.serverType.isJellyfinCompatible()) user.user.id else null, mapOf(
                "Fields" to "Overview,DateCreated,PremiereDate,Genres,People,BasicSyncInfo,ProductionYear,CommunityRating,CanDownload,MediaSources,MediaStreams,Path,ProviderIds"
            )),
            action = "get item info",
            fallbackPath = embyPath
        )

        return client.gson.fromJson(response, EmbyItem::class.java)
    }
}
