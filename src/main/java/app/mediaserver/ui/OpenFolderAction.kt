/*
 * Action pairing a library section with the media folder to open, printed as OpenVideoList(...).
 */
package app.mediaserver.ui

import com.melrelio.app.data.model.MediaFolder
import app.data.model.LibrarySection

data class OpenFolderAction(val section: LibrarySection, val mediaFolder: MediaFolder) {
    override fun toString(): String = "OpenVideoList(section=$section, mediaFolder=$mediaFolder)"
}
