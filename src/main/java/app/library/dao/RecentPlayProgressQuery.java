/*
 * Reads playback progress rows played at or after a given date, newest first and capped at 48
 * rows, into a list of VideoPlayProgress. The callback takes an open SQLite connection, binds the
 * cut-off and the fixed cap, resolves column indices by name and maps each row. A finally block
 * closes the statement whether mapping completes or throws.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;

import app.data.access.DateConverter;
import app.model.VideoPlayProgress;
import kotlin.jvm.functions.Function1;
import app.aliyun.StatementUtils;

public final class RecentPlayProgressQuery implements Function1 {
    public final Date since;
    public final ScanRecordDaoImpl dao;

    public RecentPlayProgressQuery(ScanRecordDaoImpl scanRecordDaoImpl, Date since) {
        this.dao = scanRecordDaoImpl;
        this.since = since;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        // LIMIT stays a placeholder even though its value is fixed, so changing the cap only
        // touches the bind below.
        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM video_play_progress WHERE lastPlayTime >= ? ORDER BY lastPlayTime DESC LIMIT ?");
        try {
            DateConverter dateConverter = this.dao.converters;
            Long sinceTimestamp = DateConverter.toTimestamp(this.since);
            // With no timestamp the cut-off binds NULL, and lastPlayTime >= NULL is never true in
            // SQL, so the list comes back empty.
            if (sinceTimestamp == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, sinceTimestamp.longValue());
            }
            // The cap of 48 keeps only the newest rows: with 60 matching rows, the 48 most recent
            // are returned and the 12 oldest are dropped.
            _stmt.bindLong(2, 48);
            // Looking up indices once by name before the loop keeps the mapping correct whatever
            // order SELECT * returns the columns in.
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
            // An empty result yields an empty list, never null.
            ArrayList arrayList = new ArrayList();
            while (_stmt.step()) {
                long _tmpId = _stmt.getLong(_columnIndexOfId);
                String _tmpFileId = _stmt.isNull(_columnIndexOfFileId) ? null : _stmt.getText(_columnIndexOfFileId);
                String _tmpSourceId = _stmt.isNull(_columnIndexOfSourceId) ? null : _stmt.getText(_columnIndexOfSourceId);
                String _tmpFileName = _stmt.isNull(_columnIndexOfFileName) ? null : _stmt.getText(_columnIndexOfFileName);
                String _tmpFilePath = _stmt.isNull(_columnIndexOfFilePath) ? null : _stmt.getText(_columnIndexOfFilePath);
                long _tmpCurrentPosition = _stmt.getLong(_columnIndexOfCurrentPosition);
                long _tmpTotalDuration = _stmt.getLong(_columnIndexOfTotalDuration);
                float _tmpProgressPercentage = (float) _stmt.getDouble(_columnIndexOfProgressPercentage);
                // A NULL lastPlayTime passes null to fromTimestamp rather than a zero timestamp.
                Long _tmpLastPlayTimestamp = _stmt.isNull(_columnIndexOfLastPlayTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfLastPlayTime));
                Date _tmpLastPlayTime = DateConverter.fromTimestamp(_tmpLastPlayTimestamp);
                Long _tmpFileSize = _stmt.isNull(_columnIndexOfFileSize) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfFileSize));
                // isCompleted turns any non-zero integer into true, so 1 becomes true and 0
                // becomes false; progressPercentage was narrowed from double to float above.
                arrayList.add(new VideoPlayProgress(_tmpId, _tmpFileId, _tmpSourceId, _tmpFileName, _tmpFilePath, _tmpCurrentPosition, _tmpTotalDuration, _tmpProgressPercentage, _tmpLastPlayTime, _tmpFileSize, ((int) _stmt.getLong(_columnIndexOfIsCompleted)) != 0));
            }
            return arrayList;
        } finally {
            _stmt.close();
        }
    }
}
