/*
 * Bundles one connection, a token and a connection list, printed under the label Result.
 */
package app.plex

data class AuthResult(
    val connection: PlexConnection,
    val token: String,
    val connections: List<PlexConnection>,
) {
    override fun toString(): String = "Result(connection=$connection, token=$token, connections=$connections)"
}
