/*
 * Holds an actor's name with an optional discover tag key and local filter paths.
 */
package app.plex

internal data class PlexActorSearchCandidate(
    val name: String,
    val discoverTagKey: String?,
    val localFilterPaths: List<String>
)
