package app.callbacks

import androidx.room.driver.SupportSQLiteStatement

class SqlStepFunction : Function1<SupportSQLiteStatement, Boolean> {
    override fun invoke(statement: SupportSQLiteStatement): Boolean {
        // Advances one row. Returns true while a row is available and false when done.
        return statement.step()
    }
}
