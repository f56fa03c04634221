/*
 * Reads every row of a tag query and builds one DownloadEntity per row, in the order the cursor
 * returns them. DownloadDao_Impl.getAllEntityByTag binds the tag and passes this Callable to a
 * cancellable CoroutinesRoom.execute call. call() finds the column indexes once, before the loop,
 * and reuses them for each row. A finally block closes the cursor, ends the tracing span and
 * releases the query, so an instance serves a single call. Because the SQL orders by timeQueued,
 * rows queued at 300, 100 and 200 come back as 100, 200, 300.
 */
package com.ketch.internal.database

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

internal class GetAllEntityByTagCallable(
  private val __db: RoomDatabase,
  private val _statement: RoomSQLiteQuery,
) : Callable<List<DownloadEntity>> {
  override fun call(): List<DownloadEntity> {
    // A child span exists only while a Sentry span is active on this thread. With none, the ?.
    // calls below skip tracing.
    val childSpan2 = io.sentry.Sentry.getSpan()?.startChild("db.sql.room", "com.ketch.internal.database.DownloadDao")
    // The query reaching here already has the tag bound as its only argument.
    val _cursor = query(__db, _statement, false)
    try {
      // Columns are found by name, not position. If any name is missing, this throws before the
      // list is built.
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
      // The list is presized to the row count. A tag with no rows gives an empty list, because the
      // while loop never runs.
      val _result: MutableList<DownloadEntity> = ArrayList<DownloadEntity>(_cursor.count)
      // moveToNext starts before the first row, so the first call moves onto row one.
      while (_cursor.moveToNext()) {
        val _item: DownloadEntity
        val _tmpUrl: String
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
        val _tmpPath: String
        _tmpPath = _cursor.getString(_cursorIndexOfPath)
        val _tmpFileName: String
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
        val _tmpTag: String
        _tmpTag = _cursor.getString(_cursorIndexOfTag)
        val _tmpId: Int
        // id is read as an Int to match the entity's field, though it was bound as a Long.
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
        // Speed is read as a Float even though it is written with bindDouble.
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
        // Constructor arguments are positional and follow DownloadEntity's parameter order.
        _item = DownloadEntity(_tmpUrl,_tmpPath,_tmpFileName,_tmpTag,_tmpId,_tmpHeadersJson,_tmpTimeQueued,_tmpStatus,_tmpTotalBytes,_tmpDownloadedBytes,_tmpSpeedInBytePerMs,_tmpUuid,_tmpLastModified,_tmpETag,_tmpUserAction,_tmpMetaData,_tmpFailureReason)
        _result.add(_item)
      }
      return _result
    } finally {
      // Cleanup runs on return or exception. After the query is released it must not be reused, so
      // a new Callable is needed for the next lookup.
      _cursor.close()
      childSpan2?.finish()
      _statement.release()
    }
  }
}
