/*
 * Bundles a chosen connection with its token and every candidate connection; toString prints it
 * under the name Result.
 */
package app.plex

data class ConnectionResult(
    val connection: PlexConnection,
    val token: String,
    val connections: List<PlexConnection>
) {
    override fun toString(): String {
        return "Result(connection=$connection, token=$token, connections=$connections)"
    }
}
