/*
 * Pairs a player source with an optional Plex resource, so that it can be named and the source's
 * other stored resources can be listed.
 */
package app.mediasource.ui

import app.plex.PlexResource
import app.model.PlayerSource
import com.google.gson.Gson

data class MediaServerManageItem(
    val source: PlayerSource,
    val plexResource: PlexResource?,
) {
    companion object {
        @JvmField
        val gson = Gson()
    }

    fun displayName(): String? = when {
        // Blank values fall through: a blank name uses the product, and a blank product gives
        // "Plex".
        plexResource != null -> ResourceParser.trimOrNull(plexResource.name)
            ?: ResourceParser.trimOrNull(plexResource.product)
            ?: "Plex"
        else -> ResourceParser.trimOrNull(source.name)
    }

    fun otherResources(): List<PlexResource> {
        // With no current resource the list is empty; otherwise it holds every parsed resource
        // except those sharing its identifier.
        val current = plexResource ?: return emptyList()
        return ResourceParser.loadPlexResources(source)
            .filter { it.identifier != current.identifier }
    }
}
