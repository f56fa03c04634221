/*
 * Deletes the row with one id, using the DAO's shared DELETE statement inside a Room transaction,
 * for DownloadDao_Impl.remove.
 */
package com.ketch.internal.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import java.util.concurrent.Callable

internal class RemoveCallable(
  private val __db: RoomDatabase,
  private val id: Int,
  private val __preparedStmtOfRemove: SharedSQLiteStatement,
) : Callable<Unit> {
  override fun call() {
    val childSpan2 = io.sentry.Sentry.getSpan()?.startChild("db.sql.room", "com.ketch.internal.database.DownloadDao")
    // acquire hands out the shared statement. The outer finally returns it after the transaction
    // ends, even when the delete throws.
    val _stmt = __preparedStmtOfRemove.acquire()
    var _argIndex = 1
    _stmt.bindLong(_argIndex, id.toLong())
    try {
      __db.beginTransaction()
      try {
        // An id with no row deletes nothing and still commits with OK status.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        childSpan2?.status = io.sentry.SpanStatus.OK
      } finally {
        __db.endTransaction()
        childSpan2?.finish()
      }
    } finally {
      __preparedStmtOfRemove.release(_stmt)
    }
  }
}
