/*
 * Steps through a query's rows and collects column 0 as Int ids, deduplicated in first-seen order.
 */
package app.bytes

import androidx.sqlite.SQLiteStatement

class StatementIdsFunction1 : kotlin.jvm.functions.Function1<SQLiteStatement, Set<Int>> {
    override fun invoke(statement: SQLiteStatement): Set<Int> {
        val ids = LinkedHashSet<Int>()
        while (statement.step()) {
            ids.add(statement.getLong(0).toInt())
        }
        return ids
    }
}
