package app.continuewatching

import app.data.net.ServerConfig
import app.data.model.LibrarySection

/**
 * Navigation event that opens the video list of a [LibrarySection] on the given [ServerConfig].
 */
internal data class OpenVideoList(
    val section: LibrarySection,
    val mediaFolder: ServerConfig,
)
