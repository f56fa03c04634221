package app.continuewatching

import com.melrelio.app.data.model.MediaFolder
import app.data.model.LibrarySection

/**
 * Navigation event that opens the video list of a [LibrarySection] on the given [MediaFolder].
 */
internal data class OpenVideoList(
    val section: LibrarySection,
    val mediaFolder: MediaFolder,
)
