/*
 * Turns one discovery reply into a DiscoveredMediaServer, or returns null unless the reply is a
 * JSON object with non-empty Id and Address strings.
 */
package app.media

import app.media.model.DiscoveredMediaServer
import com.google.gson.JsonParser as QrJsonUtils
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.net.URI

internal object ServerInfoParser {
    fun parseServerInfo(payload: String, type: String): DiscoveredMediaServer? {
        val root = runCatching { QrJsonUtils.parseString(payload) }.getOrNull() as? JsonObject ?: return null
        val id = root.stringField("Id")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val address = root.stringField("Address")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // The host of the address is the fallback display name.
        var name = runCatching { URI(address).host }.getOrNull()?.takeIf { it.isNotBlank() } ?: return null
        // A non-empty Name replaces the host. An Address without a parsable host still rejects the
        // reply, even when Name is present.
        val discoveredName = root.stringField("Name")?.trim()?.takeIf { it.isNotEmpty() }
        if (discoveredName != null) name = discoveredName
        return DiscoveredMediaServer(id = id, name = name, address = address, type = type)
    }

    /**
     * Non-string values count as missing.
     */
    private fun JsonObject.stringField(name: String): String? {
        return (get(name) as? JsonPrimitive)?.takeIf { it.isString }?.asString
    }
}
