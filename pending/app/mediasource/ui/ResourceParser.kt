package app.mediasource.ui

import app.plex.PlexResource
import app.model.PlayerSource
import app.timing.PlexResources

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
        if (source.type != "plex") {
            return emptyList()
        }
        val payload = source.resourcesJson
        if (payload == null || payload.isBlank()) {
            return emptyList()
        }
        return runCatching {
            val resources = MediaServerManageItem.gson.fromJson(payload, Array<PlexResource>::class.java)
            val list = resources?.toList()
            val result = if (list != null) PlexResources.normalize(list) else null
            result ?: emptyList()
        }.getOrDefault(emptyList())
    }
}
