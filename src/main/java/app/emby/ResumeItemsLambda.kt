/*
 * Requests the current user's resume items, adjusting the fields, path and user id for the server
 * type, and parses the response into a list of items.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible
import com.melrelio.app.service.MediaSourceType

/** Fetches the current user's resume items. */
suspend fun resumeItems(client: EmbyClient): List<EmbyItem>? {
    // Without a session there is no user id for the request, so the call throws instead of sending
    // it.
    val session = client.session ?: throw Exception("Not authenticated")
    val fields = mutableListOf("PrimaryImageAspectRatio", "BasicSyncInfo", "ProductionYear", "CanDelete", "Overview", "CommunityRating", "ParentId", "ProviderIds", "UserData", "Status", "EndDate")
    // Only Emby servers get the three extra play-history fields.
    if (client.serverType == MediaSourceType.EMBY) fields += listOf("DatePlayed", "UserDataPlayCount", "UserDataLastPlayedDate")
    val params = mapOf("Recursive" to "true", "Fields" to fields.joinToString(","), "EnableUserData" to "true", "ImageTypeLimit" to "1", "EnableImageTypes" to "Primary,Backdrop,Thumb", "MediaTypes" to "Video", "Limit" to "12")
    val url = client.buildApiPath("/Users/${session.user.id}/Items/Resume")
    // Jellyfin-compatible servers use the user-less "/UserItems/Resume" path, with the user id
    // passed to withUserId. Other servers keep the id in the path and pass null.
    val resolvedUrl = if (client.serverType.isJellyfinCompatible()) "/UserItems/Resume" else url
    val resolvedParams = client.withUserId(if (client.serverType.isJellyfinCompatible()) session.user.id else null, params)
    val body = client.request("GET", resolvedUrl, resolvedParams, null, "get resume items", url)
    return client.gson.fromJson(body, EmbyItemsResult::class.java).items
}
