/*
 * Decides how a draft folder relates to a set of selected folders, and works on source ids and
 * slash-separated paths. selectionStateOf and countSelectedDescendants both rest on isWithin,
 * which treats two folders as related only when they share a sourceId. Folders are matched by key
 * first, and by path only when the keys differ.
 */
package app.library.ui

import app.media.model.SelectionState
import app.aliyun.LibrarySectionDraftFolder

object FolderSelectionUtils {
    fun selectionStateOf(folder: LibrarySectionDraftFolder, selections: List<LibrarySectionDraftFolder>): SelectionState {
        // A folder whose own key is in the selection counts as SELECTED, even when an ancestor is
        // also selected.
        if (selections.any { it.key == folder.key }) {
            return SelectionState.SELECTED
        }
        // INCLUDED means some other selected folder is an ancestor, so isWithin gets the selection
        // as parent and this folder as child.
        return if (selections.any { it.key != folder.key && isWithin(it, folder) }) {
            SelectionState.INCLUDED
        } else {
            SelectionState.NONE
        }
    }

    fun countSelectedDescendants(folder: LibrarySectionDraftFolder, selections: List<LibrarySectionDraftFolder>): Int {
        // The folder itself is excluded, so a folder that is only selected by itself gives 0.
        return selections.count { it.key != folder.key && isWithin(folder, it) }
    }

    fun isWithin(parent: LibrarySectionDraftFolder, child: LibrarySectionDraftFolder): Boolean {
        if (parent.sourceId != child.sourceId) {
            return false
        }
        if (parent.key == child.key) {
            return true
        }
        val parentPath = parent.folderPath
        val childPath = child.folderPath
        // Trailing slashes are dropped, and a path made only of slashes becomes "/": "/movies/"
        // becomes "/movies" and "///" becomes "/".
        val normalizedParent = if (parentPath.isEmpty()) "" else parentPath.trimEnd('/').ifEmpty { "/" }
        val normalizedChild = if (childPath.isEmpty()) "" else childPath.trimEnd('/').ifEmpty { "/" }
        // An empty path on either side never matches by path, even inside the same source.
        if (normalizedParent.isEmpty() || normalizedChild.isEmpty()) {
            return false
        }
        // The root contains every absolute path, such as "/tv/show".
        if (normalizedParent == "/") {
            return normalizedChild.startsWith("/")
        }
        // The "/" suffix keeps siblings with a shared prefix apart: "/movies" contains "/movies/a"
        // but not "/movies2/a".
        return normalizedChild == normalizedParent || normalizedChild.startsWith("$normalizedParent/")
    }
}
