/*
 * Either records which focus requester belongs to the focused item, or reads every play-progress
 * row of one source and maps each row to a VideoPlayProgress. The query path prepares a statement
 * on the SQLiteConnection and binds the source id. It then resolves all column indexes once, steps
 * through the rows until none are left, and always closes the statement in finally.
 */
package app.media3

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.data.access.DateConverter
import app.model.VideoPlayProgress
import java.util.Date

/**
 * Single-parameter function: type 0 stores the focus requester of a focused item,
 * any other type loads the play progress rows of one source.
 */
class ProgressFunction(private val functionType: Int, private val instance: Any?, private val param: Any?) : kotlin.jvm.functions.Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when (functionType) {
    0 -> {
      val state = p1 as FocusState
      // Losing focus leaves the holder untouched, so it keeps the requester of the last focused
      // item.
      if (state.isFocused) {
        // With a null holder nothing is recorded.
        val holder = instance as FocusRequesterHolder?
        if (holder != null) {
          holder.focusRequester = param as FocusRequester?
        }
      }
      Unit
    }
    else -> {
      // All progress rows of the source, most recently played first
      val sourceId = param as String?
      val _stmtSql = "SELECT * FROM video_play_progress WHERE sourceId = ? ORDER BY lastPlayTime DESC"
      val _stmt = (p1 as SQLiteConnection).prepare(_stmtSql)
      try {
        // SQLite statement parameters are 1-based.
        var _argIndex = 1
        // With a null id the query compares sourceId = NULL, which is never true in SQL, so the
        // result is an empty list.
        if (sourceId == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, sourceId)
        // Each column is looked up by name once before the loop, and a missing column throws
        // before any row is read.
        val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfFileId = getColumnIndexOrThrow(_stmt, "fileId")
        val _cursorIndexOfSourceId = getColumnIndexOrThrow(_stmt, "sourceId")
        val _cursorIndexOfFileName = getColumnIndexOrThrow(_stmt, "fileName")
        val _cursorIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
        val _cursorIndexOfCurrentPosition = getColumnIndexOrThrow(_stmt, "currentPosition")
        val _cursorIndexOfTotalDuration = getColumnIndexOrThrow(_stmt, "totalDuration")
        val _cursorIndexOfProgressPercentage = getColumnIndexOrThrow(_stmt, "progressPercentage")
        val _cursorIndexOfLastPlayTime = getColumnIndexOrThrow(_stmt, "lastPlayTime")
        val _cursorIndexOfFileSize = getColumnIndexOrThrow(_stmt, "fileSize")
        val _cursorIndexOfIsCompleted = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result = mutableListOf<VideoPlayProgress>()
        // step returns false after the last row, so a source with no rows yields an empty list.
        while (_stmt.step()) {
          val _item: VideoPlayProgress
          val _tmpId: Long
          _tmpId = _stmt.getLong(_cursorIndexOfId)
          val _tmpFileId: String? = if (_stmt.isNull(_cursorIndexOfFileId)) null else _stmt.getText(_cursorIndexOfFileId)
          val _tmpSourceId: String? = if (_stmt.isNull(_cursorIndexOfSourceId)) null else _stmt.getText(_cursorIndexOfSourceId)
          val _tmpFileName: String? = if (_stmt.isNull(_cursorIndexOfFileName)) null else _stmt.getText(_cursorIndexOfFileName)
          val _tmpFilePath: String? = if (_stmt.isNull(_cursorIndexOfFilePath)) null else _stmt.getText(_cursorIndexOfFilePath)
          val _tmpCurrentPosition: Long
          _tmpCurrentPosition = _stmt.getLong(_cursorIndexOfCurrentPosition)
          val _tmpTotalDuration: Long
          _tmpTotalDuration = _stmt.getLong(_cursorIndexOfTotalDuration)
          val _tmpProgressPercentage: Float
          // The value is read as a double and narrowed to Float, which can lose precision.
          _tmpProgressPercentage = _stmt.getDouble(_cursorIndexOfProgressPercentage).toFloat()
          val _tmpLastPlayTime: Date?
          val _tmp: Long? = if (_stmt.isNull(_cursorIndexOfLastPlayTime)) null else _stmt.getLong(_cursorIndexOfLastPlayTime)
          // A null column is passed to DateConverter as null.
          _tmpLastPlayTime = DateConverter.fromTimestamp(_tmp)
          val _tmpFileSize: Long? = if (_stmt.isNull(_cursorIndexOfFileSize)) null else _stmt.getLong(_cursorIndexOfFileSize)
          val _tmpIsCompleted: Boolean
          val _tmp_1: Int
          // The flag is stored as an integer, and any nonzero value, such as 1 or 2, counts as
          // completed.
          _tmp_1 = _stmt.getLong(_cursorIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp_1 != 0
          // A null fileId, sourceId, fileName, filePath or lastPlayTime throws
          // NullPointerException here and aborts the whole query. Only fileSize may stay null.
          _item = VideoPlayProgress(_tmpId,_tmpFileId!!,_tmpSourceId!!,_tmpFileName!!,_tmpFilePath!!,_tmpCurrentPosition,_tmpTotalDuration,_tmpProgressPercentage,_tmpLastPlayTime!!,_tmpFileSize,_tmpIsCompleted)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a !! throws.
        _stmt.close()
      }
    }
  }
}
