/*
 * Formats item counts compactly and works out how a folder relates to a list of selected folders
 * on the same source. Both the counting and the selection state rely on the path-segment
 * containment in isDescendantOf.
 */
package app.mediasource.ui

import app.hash.TextStyleHashUtils
import app.media.model.SelectionState
import app.util.FolderEntry

/**
 * Helpers used by the folder tree.
 */
object FolderUtils {

    /**
     * Counts below 1000 print as they are. Larger counts are scaled with an empty suffix: 1500
     * gives "1.5", 12345 gives "12" and 2500000 gives "2.5".
     */
    @JvmStatic
    fun formatCount(count: Int): String = when {
        count < 1000 -> count.toString()
        count < 1_000_000 -> formatNumber(count / 1000.0, "")
        else -> formatNumber(count / 1_000_000.0, "")
    }

    @JvmStatic
    fun formatNumber(value: Double, suffix: String): String {
        // Values under 10 keep one decimal, and larger values round to a whole number; 9.96
        // becomes 10.0 and prints "10".
        val rounded = if (value < 10) (Math.round(value * 10)) / 10.0 else Math.round(value).toDouble()
        val str = if (rounded % 1.0 == 0.0) rounded.toLong().toString() else rounded.toString()
        return "$str$suffix"
    }

    /**
     * Returns true if [candidate] is [ancestor] itself or lies below it on the same source.
     * Compares path segments, not just string prefixes, to avoid false positives like
     * /docs/work-archive sharing a prefix with /docs/work but not being its child.
     */
    @JvmStatic
    fun isDescendantOf(ancestor: FolderEntry, candidate: FolderEntry): Boolean {
        if (ancestor.sourceId != candidate.sourceId) return false
        if (ancestor.key == candidate.key) return true
        // Trailing slashes are dropped, and a path made only of slashes becomes "/". An empty path
        // stays empty and matches only through equal keys.
        val a = if (ancestor.path.isEmpty()) "" else ancestor.path.trimEnd('/').ifEmpty { "/" }
        val c = if (candidate.path.isEmpty()) "" else candidate.path.trimEnd('/').ifEmpty { "/" }
        if (a.isEmpty() || c.isEmpty()) return false
        if (a == "/") return c.startsWith("/")
        return c == a || c.startsWith("$a/")
    }

    @JvmStatic
    fun countIncludedSelections(folder: FolderEntry, selections: List<FolderEntry>): Int {
        if (selections.isEmpty()) return 0
        var count = 0
        for (selected in selections) {
            // The folder itself is skipped, so only selections strictly below it count, and each
            // duplicate entry is counted.
            if (selected.key == folder.key) continue
            if (isDescendantOf(folder, selected)) count++
        }
        return count
    }

    @JvmStatic
    fun selectionStateOf(folder: FolderEntry, selections: List<FolderEntry>): SelectionState {
        if (selections.isEmpty()) {
            return SelectionState.NONE
        }
        // The exact-match pass runs first, so SELECTED wins when the folder is both selected and
        // lies under another selection.
        for (selected in selections) {
            if (selected.key == folder.key) return SelectionState.SELECTED
        }
        for (selected in selections) {
            if (selected.key == folder.key) continue
            if (isDescendantOf(selected, folder)) return SelectionState.INCLUDED
        }
        return SelectionState.NONE
    }
}
