/*
 * Asks the server how many items of the given comma-separated types exist in the user's library,
 * without fetching any of them.
 */
package app.emby

import com.melrelio.app.service.MediaSourceType
import com.google.gson.JsonPrimitive

suspend fun fetchTotalRecordCount(client: EmbyClient, itemTypes: String): Int? {
    if (client.serverType == MediaSourceType.FEINIU) return null
    val session = client.session ?: return null
    val userId = session.user?.id ?: return null
    val params = mapOf("Recursive" to "true", "IncludeItemTypes" to itemTypes, "Limit" to "0")
    val path = client.buildApiPath("/Users/$userId/Items")
    val body = client.request("GET", path, params, action = "get item total")
    val json = com.google.gson.JsonParser.parseString(body).asJsonObject
    // A missing or non-primitive TotalRecordCount, or a negative count, yields null.
    return (json.get("TotalRecordCount") as? JsonPrimitive)?.asInt?.takeIf { it >= 0 }
}
