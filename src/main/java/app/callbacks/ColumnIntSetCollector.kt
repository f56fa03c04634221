/*
 * Steps through every result row and collects column 0 as a set of distinct Ints.
 */
package app.callbacks

import androidx.sqlite.SQLiteStatement

class ColumnIntSetCollector : Function1<SQLiteStatement, Set<Int>> {
    override fun invoke(statement: SQLiteStatement): Set<Int> {
        return buildSet {
            while (statement.step()) {
                // toInt keeps only the low 32 bits, and equal values collapse in the set.
                add(statement.getLong(0).toInt())
            }
        }
    }
}
