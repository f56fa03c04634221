package app.callbacks

import androidx.room.driver.SupportSQLiteStatement

class ColumnIntSetCollector : Function1<SupportSQLiteStatement, Set<Int>> {
    override fun invoke(statement: SupportSQLiteStatement): Set<Int> {
        return buildSet {
            while (statement.step()) {
                // Column 0 is read as a long and truncated to Int. Duplicate values collapse into
                // one entry.
                add(statement.getLong(0).toInt())
            }
        }
    }
}
