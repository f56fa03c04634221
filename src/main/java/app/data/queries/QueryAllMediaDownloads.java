/*
 * Loads the whole media_downloads table in one pass and maps each row to a MediaDownloadEntity,
 * collecting them in the order SQLite returns them. Column indexes are resolved by name once
 * before the loop. Each step then advances one row, and the loop ends when step reports no more
 * rows. Nullable text columns are checked with isNull and numeric ones are read directly, the same
 * handling as the single-row lookup by file_id, and the statement is closed in finally.
 */
package app.data.queries;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.model.MediaDownloadEntity;

/**
 * Reads every media_downloads row into a list of MediaDownloadEntity, newest created_at first, using the
 * connection passed to invoke.
 */
public final class QueryAllMediaDownloads implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // The caller supplies the connection; this method only prepares, reads and closes its own
        // statement.
        SQLiteConnection _connection = (SQLiteConnection) obj;
        // DESC puts the largest created_at first; rows with equal created_at have no defined order
        // among themselves.
        String sql = "SELECT * FROM media_downloads ORDER BY created_at DESC";
        SQLiteStatement _stmt = _connection.prepare(sql);
        // The try starts right after prepare, so the statement is closed even if a column lookup
        // throws.
        try {
            // Lookups happen once, outside the loop, so per-row work is only reads; a missing
            // column throws before any row is read.
            int columnIndexOfFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_id");
            int columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int columnIndexOfPosterUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poster_url");
            int columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
            int columnIndexOfSourceMediaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_media_id");
            int columnIndexOfSourceMediaName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_media_name");
            int columnIndexOfSourceSeasonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_season_id");
            // source_season_index, current_bytes, total_bytes, created_at and updated_at are the
            // columns later read with getLong; the rest are read as text.
            int columnIndexOfSourceSeasonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_season_index");
            int columnIndexOfSourceEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_episode_id");
            int columnIndexOfSourcePlayerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_player_id");
            int columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            int columnIndexOfHeadersJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "headers_json");
            int columnIndexOfHttpMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "http_method");
            int columnIndexOfSavePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_path");
            int columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
            int columnIndexOfCurrentBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_bytes");
            int columnIndexOfTotalBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_bytes");
            int columnIndexOfErrorMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_message");
            int columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            int columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
            // An empty table yields an empty list, never null.
            List _result = new ArrayList();
            // step returns true while a row is available and false after the last row, ending the
            // loop. Nothing is paged, so every row is held in memory at once.
            while (_stmt.step()) {
                String _tmpFileId;
                // _tmpText is scoped to one iteration and reused as scratch for each text column
                // of that row.
                String _tmpText;
                // A SQL NULL maps to a Java null; otherwise getText returns the stored string.
                if (_stmt.isNull(columnIndexOfFileId)) {
                    _tmpText = null;
                    _tmpFileId = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfFileId);
                    _tmpFileId = _tmpText;
                }
                String _tmpName;
                // The same isNull-then-getText pattern repeats for each text column below; only
                // the column index and the target variable change.
                if (_stmt.isNull(columnIndexOfName)) {
                    _tmpText = null;
                    _tmpName = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfName);
                    _tmpName = _tmpText;
                }
                String _tmpPosterUrl;
                if (_stmt.isNull(columnIndexOfPosterUrl)) {
                    _tmpText = null;
                    _tmpPosterUrl = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfPosterUrl);
                    _tmpPosterUrl = _tmpText;
                }
                String _tmpSourceType;
                if (_stmt.isNull(columnIndexOfSourceType)) {
                    _tmpText = null;
                    _tmpSourceType = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfSourceType);
                    _tmpSourceType = _tmpText;
                }
                String _tmpSourceMediaId;
                if (_stmt.isNull(columnIndexOfSourceMediaId)) {
                    _tmpText = null;
                    _tmpSourceMediaId = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfSourceMediaId);
                    _tmpSourceMediaId = _tmpText;
                }
                String _tmpSourceMediaName;
                if (_stmt.isNull(columnIndexOfSourceMediaName)) {
                    _tmpText = null;
                    _tmpSourceMediaName = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfSourceMediaName);
                    _tmpSourceMediaName = _tmpText;
                }
                String _tmpSourceSeasonId;
                if (_stmt.isNull(columnIndexOfSourceSeasonId)) {
                    _tmpText = null;
                    _tmpSourceSeasonId = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfSourceSeasonId);
                    _tmpSourceSeasonId = _tmpText;
                }
                // Narrowed to int with no null check, so only the low 32 bits remain; 4294967298
                // would come back as 2.
                int _tmpSourceSeasonIndex = (int) _stmt.getLong(columnIndexOfSourceSeasonIndex);
                String _tmpSourceEpisodeId;
                if (_stmt.isNull(columnIndexOfSourceEpisodeId)) {
                    _tmpText = null;
                    _tmpSourceEpisodeId = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfSourceEpisodeId);
                    _tmpSourceEpisodeId = _tmpText;
                }
                String _tmpSourcePlayerId;
                if (_stmt.isNull(columnIndexOfSourcePlayerId)) {
                    _tmpText = null;
                    _tmpSourcePlayerId = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfSourcePlayerId);
                    _tmpSourcePlayerId = _tmpText;
                }
                String _tmpUrl;
                if (_stmt.isNull(columnIndexOfUrl)) {
                    _tmpText = null;
                    _tmpUrl = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfUrl);
                    _tmpUrl = _tmpText;
                }
                String _tmpHeadersJson;
                if (_stmt.isNull(columnIndexOfHeadersJson)) {
                    _tmpText = null;
                    _tmpHeadersJson = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfHeadersJson);
                    _tmpHeadersJson = _tmpText;
                }
                String _tmpHttpMethod;
                if (_stmt.isNull(columnIndexOfHttpMethod)) {
                    _tmpText = null;
                    _tmpHttpMethod = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfHttpMethod);
                    _tmpHttpMethod = _tmpText;
                }
                String _tmpSavePath;
                if (_stmt.isNull(columnIndexOfSavePath)) {
                    _tmpText = null;
                    _tmpSavePath = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfSavePath);
                    _tmpSavePath = _tmpText;
                }
                String _tmpStatus;
                if (_stmt.isNull(columnIndexOfStatus)) {
                    _tmpText = null;
                    _tmpStatus = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfStatus);
                    _tmpStatus = _tmpText;
                }
                // The byte counters are read as longs without a null check.
                long _tmpCurrentBytes = _stmt.getLong(columnIndexOfCurrentBytes);
                long _tmpTotalBytes = _stmt.getLong(columnIndexOfTotalBytes);
                // The error message is kept only in _tmpText, with no dedicated variable. Any
                // other text read placed between this branch and the constructor call would
                // overwrite it.
                if (_stmt.isNull(columnIndexOfErrorMessage)) {
                    _tmpText = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfErrorMessage);
                }
                // Timestamps stay raw longs with no date conversion, matching how
                // MediaDownloadInsertAdapter binds them.
                long _tmpCreatedAt = _stmt.getLong(columnIndexOfCreatedAt);
                // updated_at is read but plays no part in the ordering.
                long _tmpUpdatedAt = _stmt.getLong(columnIndexOfUpdatedAt);
                // Arguments are positional, so their order must match the MediaDownloadEntity
                // constructor's parameter order.
                _result.add(new MediaDownloadEntity(_tmpFileId, _tmpName, _tmpPosterUrl, _tmpSourceType, _tmpSourceMediaId, _tmpSourceMediaName, _tmpSourceSeasonId, _tmpSourceSeasonIndex, _tmpSourceEpisodeId, _tmpSourcePlayerId, _tmpUrl, _tmpHeadersJson, _tmpHttpMethod, _tmpSavePath, _tmpStatus, _tmpCurrentBytes, _tmpTotalBytes, _tmpText, _tmpCreatedAt, _tmpUpdatedAt));
            }
            // The list holds one entity per row, largest created_at first.
            return _result;
        } finally {
            // finally closes the statement after the last row or when a lookup or read throws; an
            // exception mid-loop discards the partial list.
            _stmt.close();
        }
    }
}
