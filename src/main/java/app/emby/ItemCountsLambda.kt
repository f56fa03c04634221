/*
 * Requests item counts for the current user. It returns null for FEINIU servers or when there is
 * no signed-in user.
 */
package app.emby

import app.media.ServerType
import kotlinx.coroutines.CoroutineScope

class ItemCountsLambda(private val client: EmbyClient) {
    suspend operator fun invoke(scope: CoroutineScope): EmbyItemCounts? {
        if (client.serverType == ServerType.FEINIU) return null
        // A missing session also gives null here, unlike the favorites call, which throws.
        val userId = client.session?.user?.id ?: return null
        val response = client.request(
            "GET",
            client.buildApiPath("/Items/Counts"),
            mapOf("UserId" to userId),
            action = "get item counts"
        )
        return client.gson.fromJson(response, EmbyItemCounts::class.java)
    }
}
