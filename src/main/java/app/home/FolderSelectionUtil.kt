/*
 * Decides whether one folder lies inside another within the same source. With that it counts the
 * selections nested under a folder and marks a folder as selected directly, included through a
 * selected ancestor, or neither.
 */
package app.home

import app.media.model.SelectionState
import app.util.FolderEntry

object FolderSelectionUtil {

    fun isSameOrInside(parent: FolderEntry, child: FolderEntry): Boolean {
        if (parent.sourceId != child.sourceId) return false
        if (parent.key == child.key) return true

        val p = normalizePath(parent.path)
        val c = normalizePath(child.path)

        if (p.isEmpty() || c.isEmpty()) return false

        // The root contains every absolute path; otherwise the "/" suffix keeps "/a/bc" from
        // counting as inside "/a/b".
        return if (p == "/") c.startsWith("/") else (c == p || c.startsWith("$p/"))
    }

    fun countSelectedInside(folder: FolderEntry, selections: List<FolderEntry>): Int =
        selections.count { it.key != folder.key && isSameOrInside(folder, it) }

    fun selectionStateOf(folder: FolderEntry, selections: List<FolderEntry>): SelectionState = when {
        selections.any { it.key == folder.key } -> SelectionState.SELECTED
        selections.any { it.key != folder.key && isSameOrInside(it, folder) } -> SelectionState.INCLUDED
        else -> SelectionState.NONE
    }

    private fun normalizePath(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        // Strips trailing slashes, so "/a/b//" becomes "/a/b" and "///" becomes "/"; null or empty
        // gives "", which isSameOrInside treats as no match.
        return path.trimEnd('/').ifEmpty { "/" }
    }
}
