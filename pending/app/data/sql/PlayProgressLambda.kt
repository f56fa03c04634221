/*
 * Serves as one function object whose kind picks between two unrelated jobs. With kind 0 the
 * receiver is an open SQLite connection, value is a sourceId, and the result is every
 * video_play_progress row for that source, most recently played first, mapped into
 * VideoPlayProgress objects. With any other kind the receiver is an EpisodeInfo, owner is a bottom
 * sheet dialog and value is the detail activity; the dialog gets a dismiss listener built from the
 * activity and the episode, and is then dismissed. The meaning of owner and value therefore
 * depends entirely on kind, and the casts fail if they are passed in the wrong combination.
 */
package app.data.sql

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.data.access.DateConverter
import app.data.entity.VideoPlayProgress
import app.media.detail.EpisodeDismissListener
import app.util.format.EpisodeInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelio.app.ui.detail.MediaDetailActivity
import java.util.Date

class PlayProgressLambda(
    val kind: Int,
    val owner: Any?,
    val value: Any?,
) : (Any) -> Any? {

    /**
     * The when is the return value: a MutableList of VideoPlayProgress for kind 0, and whatever
     * dismiss() returns otherwise.
     */
    override fun invoke(receiver: Any): Any? = when (kind) {
        0 -> {
            val _connection = receiver as SQLiteConnection
            val _stmt = _connection.prepare("SELECT * FROM video_play_progress WHERE sourceId = ? ORDER BY lastPlayTime DESC")
            try {
                val _argIndex = 1
                // A null sourceId is bound as NULL, and in SQL "sourceId = NULL" is never true, so
                // a null source always yields an empty list rather than the rows whose sourceId is
                // NULL.
                val _tmpsourceId: String? = value as String?
                if (_tmpsourceId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _tmpsourceId)
                }
                // Every column position is looked up by name once before stepping, so the mapping
                // does not depend on the column order that SELECT * returns; a missing column
                // throws before any row is read.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfFileId = getColumnIndexOrThrow(_stmt, "fileId")
                val _columnIndexOfSourceId = getColumnIndexOrThrow(_stmt, "sourceId")
                val _columnIndexOfFileName = getColumnIndexOrThrow(_stmt, "fileName")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
                val _columnIndexOfCurrentPosition = getColumnIndexOrThrow(_stmt, "currentPosition")
                val _columnIndexOfTotalDuration = getColumnIndexOrThrow(_stmt, "totalDuration")
                val _columnIndexOfProgressPercentage = getColumnIndexOrThrow(_stmt, "progressPercentage")
                val _columnIndexOfLastPlayTime = getColumnIndexOrThrow(_stmt, "lastPlayTime")
                val _columnIndexOfFileSize = getColumnIndexOrThrow(_stmt, "fileSize")
                val _columnIndexOfIsCompleted = getColumnIndexOrThrow(_stmt, "isCompleted")
                val _result = mutableListOf<VideoPlayProgress>()
                // Each step() moves to the next row and returns false once the rows run out; with
                // no matching rows the loop never runs and the empty list is returned.
                while (_stmt.step()) {
                    val _item: VideoPlayProgress
                    val _tmpid: Long
                    // The id, position, duration, percentage and completed flag are read without a
                    // NULL check, unlike the nullable text, time and size columns below.
                    _tmpid = _stmt.getLong(_columnIndexOfId)
                    val _tmpfileId: String?
                    if (_stmt.isNull(_columnIndexOfFileId)) {
                        _tmpfileId = null
                    } else {
                        _tmpfileId = _stmt.getText(_columnIndexOfFileId)
                    }
                    val _tmpsourceId_1: String?
                    if (_stmt.isNull(_columnIndexOfSourceId)) {
                        _tmpsourceId_1 = null
                    } else {
                        _tmpsourceId_1 = _stmt.getText(_columnIndexOfSourceId)
                    }
                    val _tmpfileName: String?
                    if (_stmt.isNull(_columnIndexOfFileName)) {
                        _tmpfileName = null
                    } else {
                        _tmpfileName = _stmt.getText(_columnIndexOfFileName)
                    }
                    val _tmpfilePath: String?
                    if (_stmt.isNull(_columnIndexOfFilePath)) {
                        _tmpfilePath = null
                    } else {
                        _tmpfilePath = _stmt.getText(_columnIndexOfFilePath)
                    }
                    val _tmpcurrentPosition: Long
                    _tmpcurrentPosition = _stmt.getLong(_columnIndexOfCurrentPosition)
                    val _tmptotalDuration: Long
                    _tmptotalDuration = _stmt.getLong(_columnIndexOfTotalDuration)
                    val _tmpprogressPercentage: Float
                    // The REAL column comes back as a Double and is narrowed to Float, so a stored
                    // 0.123456789 keeps only about seven significant digits.
                    _tmpprogressPercentage = _stmt.getDouble(_columnIndexOfProgressPercentage).toFloat()
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfLastPlayTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfLastPlayTime)
                    }
                    // A NULL lastPlayTime reaches DateConverter.fromTimestamp as null; otherwise
                    // the stored Long is handed to it for turning into a Date.
                    val _tmplastPlayTime: Date? = DateConverter.fromTimestamp(_tmp)
                    val _tmpfileSize: Long?
                    if (_stmt.isNull(_columnIndexOfFileSize)) {
                        _tmpfileSize = null
                    } else {
                        _tmpfileSize = _stmt.getLong(_columnIndexOfFileSize)
                    }
                    val _tmpisCompleted: Boolean
                    val _tmp_1: Int
                    // The flag is stored as an integer and any non-zero value counts as true, so 1
                    // gives true and 0 gives false.
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
                    _tmpisCompleted = _tmp_1 != 0
                    _item = VideoPlayProgress(
                        id = _tmpid,
                        fileId = _tmpfileId!!,
                        sourceId = _tmpsourceId_1!!,
                        fileName = _tmpfileName!!,
                        filePath = _tmpfilePath!!,
                        currentPosition = _tmpcurrentPosition,
                        totalDuration = _tmptotalDuration,
                        progressPercentage = _tmpprogressPercentage,
                        lastPlayTime = _tmplastPlayTime!!,
                        fileSize = _tmpfileSize,
                        isCompleted = _tmpisCompleted,
                    )
                    _result.add(_item)
                }
                // The list is the value of the try block and is returned only after the finally
                // block has closed the statement.
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or a row
                // read throws partway through.
                _stmt.close()
            }
        }
        else -> {
            val dialog = owner as BottomSheetDialog
            val episode = receiver as EpisodeInfo
            val activity = value as MediaDetailActivity
            // The listener is installed before dismiss() so that this very dismissal reaches it
            // along with the chosen episode and activity.
            dialog.setOnDismissListener(EpisodeDismissListener(activity, episode))
            dialog.dismiss()
        }
    }
}
