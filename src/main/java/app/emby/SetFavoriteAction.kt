/*
 * Sets or clears the favorite flag on one item for the signed-in user, with POST to add and DELETE
 * to remove. Jellyfin-compatible servers get the /UserFavoriteItems route, which carries the user
 * id as a query parameter and is not passed through buildApiPath. Other servers get a user-scoped
 * path built by buildApiPath.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

class SetFavoriteAction(
    private val client: EmbyClient,
    private val favorite: Boolean,
    private val itemId: String
) {
    suspend operator fun invoke() {
        val session = client.session ?: throw Exception("Not authenticated")
        val op = if (favorite) "mark as favorite" else "unmark as favorite"
        if (client.serverType.isJellyfinCompatible()) {
            client.request(
                method = if (favorite) "POST" else "DELETE",
                path = "/UserFavoriteItems/$itemId",
                query = mapOf("userId" to session.user.id),
                action = op
            )
        } else {
            val url = client.buildApiPath("/Users/${session.user.id}/FavoriteItems/$itemId")
            client.request(
                method = if (favorite) "POST" else "DELETE",
                path = url,
                action = op
            )
        }
    }
}
