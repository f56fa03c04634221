/*
 * Plain value pairing an actor name with an optional discover tag key and local filter paths;
 * toString uses a label that differs from the class name.
 */
package app.plex

data class ActorSearchCandidate(
    val name: String,
    val discoverTagKey: String?,
    val localFilterPaths: List<String>
) {
    override fun toString(): String =
        "PlexActorSearchCandidate(name=$name, discoverTagKey=$discoverTagKey, localFilterPaths=$localFilterPaths)"
}
