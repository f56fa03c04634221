/*
 * Queries the current user's item count for the given types with Limit 0, so only the total comes
 * back; FEINIU servers and sessions without a user id yield null.
 */
package app.emby

import app.media.ServerType
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

class TotalCountLoader(private val client: EmbyClient, private val includeTypes: String) {

    suspend fun load(): Int? {
        if (client.serverType == ServerType.FEINIU) return null
        val user = client.session?.user ?: return null
        val userId = user.id ?: return null
        val params = mapOf(
            "Recursive" to "true",
            "IncludeItemTypes" to includeTypes,
            "Limit" to "0"
        )
        val url = client.buildApiPath("/Users/$userId/Items")
        val responseText = client.request("GET", url, params, action = "get item total")
        val json = JsonParser.parseString(responseText).asJsonObject
        val total = json.get("TotalRecordCount")
        // A missing, non-primitive or negative TotalRecordCount yields null rather than a count.
        return if (total is JsonPrimitive && total.asInt >= 0) total.asInt else null
    }
}
