/*
 * Advances the statement by one row and returns true while a row is available.
 */
package app.callbacks

import androidx.sqlite.SQLiteStatement

class SqlStepFunction : Function1<SQLiteStatement, Boolean> {
    override fun invoke(statement: SQLiteStatement): Boolean {
        return statement.step()
    }
}
