/*
 * Plain value holding a found server's id, name, address and type.
 */
package app.media

data class DiscoveredMediaServer(
    val id: String,
    val name: String,
    val address: String,
    val type: String
)
