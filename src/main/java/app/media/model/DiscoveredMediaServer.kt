package app.media.model

/**
 * A media server found during discovery.
 */
data class DiscoveredMediaServer(
    val id: String,
    val name: String,
    val address: String,
    val type: String
)
