/*
 * Writes one DownloadEntity through the DAO's shared insertion adapter inside a Room transaction,
 * for DownloadDao_Impl.insert. If the insert throws, setTransactionSuccessful is never reached, so
 * endTransaction rolls the write back and the Sentry span finishes with no OK status.
 */
package com.ketch.internal.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

internal class InsertCallable(
  private val __db: RoomDatabase,
  private val download: DownloadEntity,
  private val __insertionAdapterOfDownloadEntity: EntityInsertionAdapter<DownloadEntity>,
) : Callable<Unit> {
  override fun call() {
    val childSpan2 = io.sentry.Sentry.getSpan()?.startChild("db.sql.room", "com.ketch.internal.database.DownloadDao")
    __db.beginTransaction()
    try {
      __insertionAdapterOfDownloadEntity.insert(download)
      __db.setTransactionSuccessful()
      childSpan2?.status = io.sentry.SpanStatus.OK
    } finally {
      __db.endTransaction()
      childSpan2?.finish()
    }
  }
}
