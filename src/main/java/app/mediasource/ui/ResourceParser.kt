/*
 * Trims optional strings to null and parses the Plex resources stored as JSON in a source's
 * connection config.
 */
package app.mediasource.ui

import app.plex.PlexResource
import app.model.PlayerSource
import app.plex.PlexResourceMatcher

object ResourceParser {
    @JvmStatic
    fun trimOrNull(value: String?): String? {
        if (value != null) {
            val trimmed = value.trim().toString()
            if (trimmed.length > 0) {
                return trimmed
            }
        }
        return null
    }

    @JvmStatic
    fun loadPlexResources(source: PlayerSource): List<PlexResource> {
        // Sources of any other type, and those with a null or blank config, yield an empty list.
        if (source.type != "plex") {
            return emptyList()
        }
        val payload = source.connectConfig
        if (payload == null || payload.isBlank()) {
            return emptyList()
        }
        // Any exception while parsing yields an empty list, as does a JSON null; duplicate
        // resources are reduced by identifier.
        return runCatching {
            val resources = MediaServerManageItem.gson.fromJson(payload, Array<PlexResource>::class.java)
            val list = resources?.toList()
            val result = if (list != null) PlexResourceMatcher.distinctByIdentifier(list) else null
            result ?: emptyList()
        }.getOrDefault(emptyList())
    }
}
