/*
 * With kind 0, this deletes the media_downloads rows whose file_id equals target and closes the
 * statement afterward. With any other kind, target is a ButtonHandler and the receiver MediaItem
 * is passed to its onMediaClick. Both paths return Unit.
 */
package app.data.sql

import androidx.sqlite.SQLiteConnection
import app.continuewatching.ButtonHandler
import app.data.model.MediaItem

class MediaDownloadDeleteLambda(val kind: Int, val target: Any?) : (Any) -> Any? {
    override fun invoke(receiver: Any): Any? {
        if (kind != 0) {
            (target as ButtonHandler).onMediaClick(receiver as MediaItem)
            return Unit
        }
        val _connection = receiver as SQLiteConnection
        val _stmt = _connection.prepare("DELETE FROM media_downloads WHERE file_id = ?")
        try {
            val _argIndex = 1
            // A null target is bound as NULL, which no file_id equals, so the delete then removes
            // nothing.
            val _tmpfileId: String? = target as String?
            if (_tmpfileId == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, _tmpfileId)
            }
            // A single step() runs the whole DELETE, which returns no rows to read.
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
