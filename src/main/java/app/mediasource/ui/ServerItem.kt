/*
 * Pairs a player source with an optional Plex resource and derives a display name and the source's
 * other stored resources. With a resource, the name falls back from the resource name to the
 * device to the literal "Plex". Without one, only the trimmed source name is used, which may be
 * null.
 */
package app.mediasource.ui

import app.model.PlayerSource
import app.plex.PlexResource
import com.google.gson.Gson

internal data class ServerItem(
    val source: PlayerSource,
    val plexResource: PlexResource?,
) {
    fun displayName(): String? = if (plexResource != null) {
        PlexResources.trimToNull(plexResource.name)
            ?: PlexResources.trimToNull(plexResource.device)
            ?: "Plex"
    } else {
        PlexResources.trimToNull(source.name)
    }

    fun otherResources(): List<PlexResource> {
        // Without a current resource there is nothing to exclude against, so no other resources
        // are reported.
        val current = plexResource ?: return emptyList()
        return PlexResources.fetchPlexResources(source)
            .filterNot { it.identifier == current.identifier }
    }

    override fun toString(): String = "MediaServerManageItem(source=$source, plexResource=$plexResource)"

    companion object {
        /**
         * This shared Gson instance is what PlexResources uses to parse the connect config.
         */
        val gson = Gson()
    }
}
