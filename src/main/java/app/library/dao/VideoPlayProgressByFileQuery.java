/*
 * Looks up the saved playback progress for one file of one source and returns it as a single
 * VideoPlayProgress, or null when there is none. The callback takes an open SQLite connection,
 * binds both identifiers, finds the column indices by name and maps at most one row. The statement
 * is closed in finally whatever the outcome.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Date;

import app.data.access.DateConverter;
import app.model.VideoPlayProgress;
import kotlin.jvm.functions.Function1;
import app.aliyun.StatementUtils;

public final class VideoPlayProgressByFileQuery implements Function1 {
    public final String fileId;
    public final String sourceId;
    public final ScanRecordDaoImpl dao;

    public VideoPlayProgressByFileQuery(ScanRecordDaoImpl scanRecordDaoImpl, String fileId, String sourceId) {
        this.dao = scanRecordDaoImpl;
        this.fileId = fileId;
        this.sourceId = sourceId;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        // Both conditions must hold, so the same fileId under a different sourceId is a separate
        // entry.
        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM video_play_progress WHERE fileId = ? AND sourceId = ?");
        try {
            String boundFileId = this.fileId;
            // A null identifier binds NULL, which never equals anything in SQL, so the lookup then
            // finds no row and returns null.
            if (boundFileId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, boundFileId);
            }
            String boundSourceId = this.sourceId;
            if (boundSourceId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindText(2, boundSourceId);
            }
            int _columnIndexOfId = StatementUtils.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfFileId = StatementUtils.getColumnIndexOrThrow(_stmt, "fileId");
            int _columnIndexOfSourceId = StatementUtils.getColumnIndexOrThrow(_stmt, "sourceId");
            int _columnIndexOfFileName = StatementUtils.getColumnIndexOrThrow(_stmt, "fileName");
            int _columnIndexOfFilePath = StatementUtils.getColumnIndexOrThrow(_stmt, "filePath");
            int _columnIndexOfCurrentPosition = StatementUtils.getColumnIndexOrThrow(_stmt, "currentPosition");
            int _columnIndexOfTotalDuration = StatementUtils.getColumnIndexOrThrow(_stmt, "totalDuration");
            int _columnIndexOfProgressPercentage = StatementUtils.getColumnIndexOrThrow(_stmt, "progressPercentage");
            int _columnIndexOfLastPlayTime = StatementUtils.getColumnIndexOrThrow(_stmt, "lastPlayTime");
            int _columnIndexOfFileSize = StatementUtils.getColumnIndexOrThrow(_stmt, "fileSize");
            int _columnIndexOfIsCompleted = StatementUtils.getColumnIndexOrThrow(_stmt, "isCompleted");
            // Stays null when step finds no row, which is how an absent entry reaches the caller.
            Object result = null;
            // step is called only once, so if several rows share the file and source, only the
            // first one returned is used. Because the query has no ORDER BY, it does not fix which
            // row that is.
            if (_stmt.step()) {
                long _tmpId = _stmt.getLong(_columnIndexOfId);
                String _tmpFileId = _stmt.isNull(_columnIndexOfFileId) ? null : _stmt.getText(_columnIndexOfFileId);
                String _tmpSourceId = _stmt.isNull(_columnIndexOfSourceId) ? null : _stmt.getText(_columnIndexOfSourceId);
                String _tmpFileName = _stmt.isNull(_columnIndexOfFileName) ? null : _stmt.getText(_columnIndexOfFileName);
                String _tmpFilePath = _stmt.isNull(_columnIndexOfFilePath) ? null : _stmt.getText(_columnIndexOfFilePath);
                long _tmpCurrentPosition = _stmt.getLong(_columnIndexOfCurrentPosition);
                long _tmpTotalDuration = _stmt.getLong(_columnIndexOfTotalDuration);
                // The REAL percentage comes back as a double and is narrowed to float for the
                // model.
                float _tmpProgressPercentage = (float) _stmt.getDouble(_columnIndexOfProgressPercentage);
                DateConverter dateConverter = this.dao.converters;
                // A NULL play time becomes a null Long, so fromTimestamp gets null instead of a
                // zero timestamp.
                Long _tmpLastPlayTimestamp = _stmt.isNull(_columnIndexOfLastPlayTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfLastPlayTime));
                Date _tmpLastPlayTime = DateConverter.fromTimestamp(_tmpLastPlayTimestamp);
                Long _tmpFileSize = _stmt.isNull(_columnIndexOfFileSize) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfFileSize));
                // Arguments go to the constructor by position; isCompleted maps any non-zero
                // integer to true, so 1 gives true and 0 gives false.
                result = new VideoPlayProgress(_tmpId, _tmpFileId, _tmpSourceId, _tmpFileName, _tmpFilePath, _tmpCurrentPosition, _tmpTotalDuration, _tmpProgressPercentage, _tmpLastPlayTime, _tmpFileSize, ((int) _stmt.getLong(_columnIndexOfIsCompleted)) != 0);
            }
            return result;
        } finally {
            _stmt.close();
        }
    }
}
