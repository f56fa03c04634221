/*
 * Orders cloud files for listing: folders always come before files, and within each group the sort
 * field and direction held in the shared ListItem decide the order. A case-insensitive name
 * compare breaks ties. The state is read on every compare, so a changed field or order applies at
 * the next sort.
 */
package app.cloud.files

import app.browse.model.CloudFile
import app.aliyun.SortField
import app.aliyun.SortOrder

class FileSortComparator(private val state: ListItem) : (CloudFile, CloudFile) -> Int {
    override fun invoke(a: CloudFile, b: CloudFile): Int {
        val left = a
        val right = b
        var result = 0
        if (left.isDirectory && !right.isDirectory) {
            result = -1
        } else if (!left.isDirectory && right.isDirectory) {
            result = 1
        } else {
            // Direction scales only the field comparison, so the folder-first rule and the name
            // tie-break never flip.
            val direction = if (state.sortOrder.value == SortOrder.ASC) 1 else -1

            result = when (state.sortField.value) {
                SortField.NAME -> left.name.compareTo(right.name, ignoreCase = true) * direction
                SortField.SIZE -> {
                    val l = left.size
                    val r = right.size
                    val order = when {
                        l == null && r == null -> 0
                        // A missing size sorts after a known one, and descending order reverses
                        // that too: left null with right 5 gives 1 when ascending but -1 when
                        // descending.
                        l == null -> 1
                        r == null -> -1
                        else -> l.compareTo(r)
                    }
                    order * direction
                }
                SortField.CREATE_TIME -> {
                    val lName  = left.displayName()
                    val rName = right.displayName()
                    // A name that yields no parsed value gets null, and such entries sort after
                    // parsed ones before direction is applied.
                    val lPx = state.parseSize(lName)
                    val rPx = state.parseSize(rName)
                    val order = when {
                        lPx == null && rPx == null -> when {
                            // Without a parsed value, fall back to the text itself; blank text goes after non-blank.
                            lName.isNullOrBlank() && rName.isNullOrBlank() -> 0
                            lName.isNullOrBlank() -> 1
                            rName.isNullOrBlank() -> -1
                            else -> lName.compareTo(rName, ignoreCase = true)
                        }
                        lPx == null -> 1
                        rPx == null -> -1
                        else -> lPx.compareTo(rPx)
                    }
                    order * direction
                }
            }
            // The tie-break is not multiplied by direction, so entries with equal keys always stay
            // in ascending name order.
            if (result == 0) {
                result = left.name.compareTo(right.name, ignoreCase = true)
            }
        }
        return result
    }
}
