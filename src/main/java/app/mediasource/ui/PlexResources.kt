/*
 * Helpers that turn blank strings into null and read the Plex resources stored as JSON in a
 * source's connect config, keeping one per identifier. A non-Plex source, a blank config or
 * unparsable JSON yields an empty list.
 */
package app.mediasource.ui

import app.model.PlayerSource
import app.plex.PlexResource
import app.plex.PlexResourceMatcher

internal object PlexResources {
    fun trimToNull(s: String?): String? {
        // For example, " a " gives "a" and "   " gives null.
        return s?.trim()?.takeIf { it.isNotEmpty() }
    }

    fun fetchPlexResources(
        source: PlayerSource,
    ): List<PlexResource> {
        if (source.type != "plex") return emptyList()
        val raw = source.connectConfig
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching {
            ServerItem.gson.fromJson(raw, Array<PlexResource>::class.java)
                ?.toList()
                ?.let(PlexResourceMatcher::distinctByIdentifier)
                .orEmpty()
        }.getOrDefault(emptyList())
    }
}
