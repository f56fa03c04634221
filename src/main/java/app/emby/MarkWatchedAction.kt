/*
 * Marks one item as played for the signed-in user with a POST, then bumps a shared counter once
 * the request call returns.
 */
package app.emby

import app.media.CounterFlow

class MarkWatchedAction(
    private val client: EmbyClient,
    private val itemId: String
) {
    suspend operator fun invoke() {
        val session = client.session ?: throw Exception("Not authenticated")
        val url = client.buildApiPath("/Users/${session.user.id}/PlayedItems/$itemId")
        client.request(method = "POST", path = url, action = "update watched state")
        CounterFlow.increment()
    }
}
