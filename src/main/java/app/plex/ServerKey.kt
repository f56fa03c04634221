/*
 * Groups a server string, an optional account token, a server token and a network, printed as Key.
 */
package app.plex

data class ServerKey(
    val server: String,
    val accountToken: String?,
    val serverToken: String,
    val network: String
) {
    override fun toString(): String =
        "Key(server=$server, accountToken=$accountToken, serverToken=$serverToken, network=$network)"
}
