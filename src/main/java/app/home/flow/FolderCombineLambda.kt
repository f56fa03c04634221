package app.home.flow

import app.model.PlayerSource
import com.melrelio.app.data.model.MediaFolder

/**
 * The arguments map to the fields in order, and enabled is stored as panorama.
 */
fun combinePaneInputs(
    folderList: List<MediaFolder>,
    bookmarkList: List<PlayerSource>,
    selectedFolder: MediaFolder?,
    enabled: Boolean,
): PaneInputs = PaneInputs(
    folders = folderList,
    sources = bookmarkList,
    current = selectedFolder,
    panorama = enabled,
)
