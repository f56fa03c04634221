/*
 * Hides an item from the signed-in user's resume list and throws when not authenticated;
 * Jellyfin-compatible servers get its playback position reset to zero instead of an explicit hide
 * request.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible

suspend fun EmbyClient.hideFromResume(itemId: String) {
    val creds = auth ?: throw Exception("Not authenticated")
    if (serverType.isJellyfinCompatible()) {
        request(
            "POST",
            "/UserItems/$itemId/UserData",
            query = mapOf("userId" to creds.user.id),
            body = mapOf("PlaybackPositionTicks" to 0),
            action = "hide from resume"
        )
        return
    }
    request(
        "POST",
        buildApiPath("/Users/${creds.user.id}/Items/$itemId/HideFromResume"),
        body = mapOf("Hide" to true),
        action = "hide from resume"
    )
}
