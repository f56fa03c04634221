/*
 * Writes one DownloadEntity over its row through the DAO's update adapter inside a Room
 * transaction, for DownloadDao_Impl.update.
 */
package com.ketch.internal.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

internal class UpdateCallable(
  private val __db: RoomDatabase,
  private val download: DownloadEntity,
  private val __updateAdapterOfDownloadEntity: EntityDeletionOrUpdateAdapter<DownloadEntity>,
) : Callable<Unit> {
  override fun call() {
    val childSpan2 = io.sentry.Sentry.getSpan()?.startChild("db.sql.room", "com.ketch.internal.database.DownloadDao")
    __db.beginTransaction()
    try {
      // handle runs the UPDATE matched on id. An id with no row changes nothing and still commits
      // with OK status.
      __updateAdapterOfDownloadEntity.handle(download)
      __db.setTransactionSuccessful()
      childSpan2?.status = io.sentry.SpanStatus.OK
    } finally {
      __db.endTransaction()
      childSpan2?.finish()
    }
  }
}
