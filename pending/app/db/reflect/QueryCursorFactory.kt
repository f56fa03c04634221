/*
 * Has the shape of the platform cursor factory callback. For each compiled query it binds the
 * wrapped SupportSQLiteQuery's arguments into it, then returns a plain SQLiteCursor over that same
 * query.
 */
package app.db.reflect

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import kotlin.jvm.functions.Function4

class QueryCursorFactory(
    private val query: SupportSQLiteQuery
) : Function4<SQLiteDatabase, SQLiteCursorDriver, String, SQLiteQuery, Any?> {
    override operator fun invoke(
        database: SQLiteDatabase,
        driver: SQLiteCursorDriver,
        sql: String,
        sqliteQuery: SQLiteQuery
    ): Any {
        // The values are bound into the same SQLiteQuery the cursor reads, so they are in place
        // when the cursor runs it.
        FrameworkSQLiteProgram(sqliteQuery).also {
            query.bindTo(it)
        }
        return SQLiteCursor(driver, sql, sqliteQuery)
    }
}
