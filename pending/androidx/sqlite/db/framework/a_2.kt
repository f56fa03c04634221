/*
 * Forwards platform database corruption to a SupportSQLiteOpenHelper callback, first turning the
 * raw SQLiteDatabase into its wrapper via getWrappedDb with the holder b.
 */
package androidx.sqlite.db.framework

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class a_2(
    val a: SupportSQLiteOpenHelper.Callback,
    val b: FrameworkSQLiteOpenHelper.DBRefHolder,
) : DatabaseErrorHandler {
    override fun onCorruption(dbObj: SQLiteDatabase) {
        val db = FrameworkSQLiteOpenHelper.OpenHelper.getWrappedDb(b, dbObj)
        a.onCorruption(db)
    }
}
