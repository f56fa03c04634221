/*
 * Adds or removes an item from the signed-in user's favorites, as a suspendable function object
 * that can be run in a coroutine. It needs a session, and it picks one of two request routes from
 * the client's capabilities.
 */
package app.emby

import kotlinx.coroutines.CoroutineScope

internal class FavoriteUpdateLambda(
    private val client: EmbyClient,
    private val favorite: Boolean,
    private val itemId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Fails before any request is sent when no session exists.
        val session = client.session ?: throw Exception("Not authenticated")
        val action = if (favorite) "mark as favorite" else "unmark as favorite"
        // Accepted capabilities use the flat route with userId as a query parameter and no
        // buildApiPath prefixing; otherwise the user id goes into a path built with buildApiPath.
        if (PlayerEngineHost.supports(client.capabilities)) {
            client.request(
                method = if (favorite) "POST" else "DELETE",
                path = "/UserFavoriteItems/$itemId",
                query = mapOf("userId" to session.userId.value),
                action = action,
            )
        } else {
            client.request(
                method = if (favorite) "POST" else "DELETE",
                path = client.buildApiPath("/Users/${session.userId.value}/FavoriteItems/$itemId"),
                action = action,
            )
        }
    }
}
