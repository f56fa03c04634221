/*
 * Picks, from the available resources, the ones named in a stored JSON list of preferred
 * resources, following the preferred list's order. Both lists are cut to the first entry per
 * identifier, and blank or unparsable JSON gives an empty list.
 */
package app.plex

import com.google.gson.Gson

object PlexResourceMatcher {

    private val gson = Gson()

    fun selectResources(
        preferredResourcesJson: String?,
        availableResources: List<PlexResource>
    ): List<PlexResource> {
        if (preferredResourcesJson.isNullOrBlank()) return emptyList()

        val uniqueResources = distinctByIdentifier(availableResources)
        val preferredResources = runCatching {
            gson.fromJson(preferredResourcesJson, Array<PlexResource>::class.java)?.toList()
        }.getOrNull() ?: return emptyList()

        val resourcesByIdentifier = uniqueResources.associateBy { it.identifier }
        // Returns the available instances, not the parsed ones, and skips preferred identifiers
        // with no match; for example, preferred [B, A, C] and available [A, B] give [B, A].
        return distinctByIdentifier(preferredResources).mapNotNull { preferred ->
            resourcesByIdentifier[preferred.identifier]
        }
    }

    fun distinctByIdentifier(resources: List<PlexResource>): List<PlexResource> {
        return resources.distinctBy { it.identifier }
    }
}
