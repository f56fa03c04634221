/*
 * Hides one item from the signed-in user's resume list, picking the request by server type, and
 * throws when no user is signed in.
 */
package app.data.model

import app.emby.EmbyClient

/** Removes an item from the user's resume list. */
class HideFromResumeAction(private val client: EmbyClient, private val itemId: String) {
    suspend operator fun invoke() {
        val user = client.session ?: throw Exception("Not authenticated")
        if (client.serverType.usesUserRoutes()) {
            // On these servers the item leaves resume by having its stored playback position reset
            // to zero.
            client.request("POST", "/UserItems/${itemId}/UserData", query = mapOf("userId" to user.user.id), body = mapOf("PlaybackPositionTicks" to 0), action = "hide from resume")
        } else {
            client.request("POST", client.buildApiPath("/Users/${user.user.id}/Items/${itemId}/HideFromResume"), body = mapOf("Hide" to true), action = "hide from resume")
        }
    }
}
