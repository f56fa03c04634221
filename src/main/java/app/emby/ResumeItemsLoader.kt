/*
 * Fetches up to 12 resumable video items for the signed-in user and returns the items parsed by
 * Gson. It throws when the client has no auth.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible
import app.media.ServerType

class ResumeItemsLoader(private val client: EmbyClient) {

    suspend fun load(): List<EmbyItem>? {
        val embyAuth = client.auth ?: throw Exception("Not authenticated")
        val fields = mutableListOf(
            "PrimaryImageAspectRatio",
            "BasicSyncInfo",
            "ProductionYear",
            "CanDelete",
            "Overview",
            "CommunityRating",
            "ParentId",
            "ProviderIds",
            "UserData",
            "Status",
            "EndDate"
        )

        if (this.client.serverType == ServerType.EMBY) {
            // Only the EMBY type asks for these play-history fields; Jellyfin-compatible servers
            // get the base list.
            fields.addAll(listOf("DatePlayed", "UserDataPlayCount", "UserDataLastPlayedDate"))
        }

        val params = mapOf(
            "Recursive" to "true",
            "Fields" to fields.joinToString(","),
            "EnableUserData" to "true",
            "ImageTypeLimit" to "1",
            "EnableImageTypes" to "Primary,Backdrop,Thumb",
            "MediaTypes" to "Video",
            "Limit" to "12"
        )

        val legacyPath = this.client.buildApiPath("/Users/${embyAuth.user.id}/Items/Resume")
        // Jellyfin-compatible servers use the /UserItems/Resume path and pass the user id as a
        // query parameter. Other servers put the user id into the path and pass null here.
        // legacyPath is also handed to request as its last argument in both cases.
        val path = if (this.client.serverType.isJellyfinCompatible()) "/UserItems/Resume" else legacyPath
        val queryParams = this.client.withUserId(
            if (this.client.serverType.isJellyfinCompatible()) embyAuth.user.id else null,
            params
        )

        val response = this.client.request(
            "GET",
            path,
            queryParams,
            null,
            "get resume items",
            legacyPath
        )

        val emby = this.client.gson.fromJson(response, EmbyItemsResult::class.java)
        return emby.items
    }
}
