package app.home.flow

import com.melrelio.app.data.model.MediaFolder

/**
 * The arguments map to the fields in order, and enabled is stored as hasMore.
 */
fun combinePaneInputs(
    folderList: List<MediaFolder>,
    bookmarkList: List<MediaBookmark>,
    selectedFolder: MediaFolder?,
    enabled: Boolean,
): PaneInputs = PaneInputs(
    folders = folderList,
    bookmarks = bookmarkList,
    selectedFolder = selectedFolder,
    hasMore = enabled,
)
