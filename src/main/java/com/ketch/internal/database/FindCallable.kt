/*
 * Runs a bound single-row lookup on downloads and turns the first result row into a
 * DownloadEntity, or returns null. DownloadDao_Impl.find builds and binds the query, then gives it
 * to this Callable through a cancellable CoroutinesRoom.execute call. call() opens a cursor, finds
 * each column's index by name, and reads at most one row. A finally block then closes the cursor,
 * ends the tracing span and releases the query. An instance serves one call only, because the
 * query goes back to Room's pool at the end of call().
 */
package com.ketch.internal.database

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

internal class FindCallable(
  private val __db: RoomDatabase,
  private val _statement: RoomSQLiteQuery,
) : Callable<DownloadEntity?> {
  override fun call(): DownloadEntity? {
    // Starts a child of the current Sentry span when one is active. Otherwise this is null and the
    // later ?. calls skip tracing.
    val childSpan2 = io.sentry.Sentry.getSpan()?.startChild("db.sql.room", "com.ketch.internal.database.DownloadDao")
    // Runs the query that find bound beforehand.
    val _cursor = query(__db, _statement, false)
    try {
      // Each index is found by column name, so the table's column order does not matter. A renamed
      // or missing column throws here, before any row is read.
      val _cursorIndexOfUrl = getColumnIndexOrThrow(_cursor, "url")
      val _cursorIndexOfPath = getColumnIndexOrThrow(_cursor, "path")
      val _cursorIndexOfFileName = getColumnIndexOrThrow(_cursor, "fileName")
      val _cursorIndexOfTag = getColumnIndexOrThrow(_cursor, "tag")
      val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfHeadersJson = getColumnIndexOrThrow(_cursor, "headersJson")
      val _cursorIndexOfTimeQueued = getColumnIndexOrThrow(_cursor, "timeQueued")
      val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfTotalBytes = getColumnIndexOrThrow(_cursor, "totalBytes")
      val _cursorIndexOfDownloadedBytes = getColumnIndexOrThrow(_cursor, "downloadedBytes")
      val _cursorIndexOfSpeedInBytePerMs = getColumnIndexOrThrow(_cursor,
          "speedInBytePerMs")
      val _cursorIndexOfUuid = getColumnIndexOrThrow(_cursor, "uuid")
      val _cursorIndexOfLastModified = getColumnIndexOrThrow(_cursor, "lastModified")
      val _cursorIndexOfETag = getColumnIndexOrThrow(_cursor, "eTag")
      val _cursorIndexOfUserAction = getColumnIndexOrThrow(_cursor, "userAction")
      val _cursorIndexOfMetaData = getColumnIndexOrThrow(_cursor, "metaData")
      val _cursorIndexOfFailureReason = getColumnIndexOrThrow(_cursor,
          "failureReason")
      val _result: DownloadEntity?
      if (_cursor.moveToFirst()) {
        val _tmpUrl: String
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
        val _tmpPath: String
        _tmpPath = _cursor.getString(_cursorIndexOfPath)
        val _tmpFileName: String
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
        val _tmpTag: String
        _tmpTag = _cursor.getString(_cursorIndexOfTag)
        val _tmpId: Int
        // The DAO binds id as a Long, and here it is read back as an Int to fit the entity.
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpHeadersJson: String
        _tmpHeadersJson = _cursor.getString(_cursorIndexOfHeadersJson)
        val _tmpTimeQueued: Long
        _tmpTimeQueued = _cursor.getLong(_cursorIndexOfTimeQueued)
        val _tmpStatus: String
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
        val _tmpTotalBytes: Long
        _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes)
        val _tmpDownloadedBytes: Long
        _tmpDownloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes)
        val _tmpSpeedInBytePerMs: Float
        // The value was stored with bindDouble but is read with getFloat, so only float precision
        // comes back.
        _tmpSpeedInBytePerMs = _cursor.getFloat(_cursorIndexOfSpeedInBytePerMs)
        val _tmpUuid: String
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
        val _tmpLastModified: Long
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified)
        val _tmpETag: String
        _tmpETag = _cursor.getString(_cursorIndexOfETag)
        val _tmpUserAction: String
        _tmpUserAction = _cursor.getString(_cursorIndexOfUserAction)
        val _tmpMetaData: String
        _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData)
        val _tmpFailureReason: String
        _tmpFailureReason = _cursor.getString(_cursorIndexOfFailureReason)
        // Arguments are passed by position and must follow the DownloadEntity constructor's
        // parameter order.
        _result = DownloadEntity(_tmpUrl,_tmpPath,_tmpFileName,_tmpTag,_tmpId,_tmpHeadersJson,_tmpTimeQueued,_tmpStatus,_tmpTotalBytes,_tmpDownloadedBytes,_tmpSpeedInBytePerMs,_tmpUuid,_tmpLastModified,_tmpETag,_tmpUserAction,_tmpMetaData,_tmpFailureReason)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Runs whether call() returns or throws. The order is: close the cursor, end the span, then
      // release the query.
      _cursor.close()
      childSpan2?.finish()
      // After release, the query belongs to Room's pool again, so this Callable must not be called
      // a second time.
      _statement.release()
    }
  }
}
