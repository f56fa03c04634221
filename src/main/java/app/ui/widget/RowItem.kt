/*
 * Wraps a landing row as a keyed list entry. The key depends only on row.id, while equality and
 * hashing also include the first and last position flags.
 */
package app.ui.widget

import app.sources.SourceLandingRow

// List entry wrapping a landing row; its key is derived from the row's id.
class RowItem(
    val row: SourceLandingRow,
    val isFirstRow: Boolean,
    val isLastRow: Boolean
) : KeyedItemProvider {
    /**
     * Example: a row with id "top" gets key "row:top". Moved from first to middle, it keeps that
     * key but is no longer equal.
     */
    private val key: String = "row:${row.id}"

    override fun getKey(): String = key

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowItem) return false
        return row == other.row &&
                isFirstRow == other.isFirstRow &&
                isLastRow == other.isLastRow
    }

    override fun hashCode(): Int {
        var result = row.hashCode()
        result = 31 * result + isFirstRow.hashCode()
        result = 31 * result + isLastRow.hashCode()
        return result
    }

    override fun toString(): String {
        return "RowItem(row=$row, isFirstRow=$isFirstRow, isLastRow=$isLastRow)"
    }
}
