/*
 * Runs a single-row SELECT on media_downloads keyed by file_id and maps the result into a
 * MediaDownloadEntity. The captured fileId is bound first and column positions are resolved by
 * name. A single step then decides between building the entity and returning null. Text columns go
 * through isNull checks, while the season index, byte counts and timestamps are read as numbers
 * directly, and the statement is closed in a finally block whatever happens.
 */
package app.data.queries;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import kotlin.jvm.functions.Function1;

import app.model.MediaDownloadEntity;

/**
 * Looks up the media_downloads row whose file_id equals the captured value. invoke returns that
 * MediaDownloadEntity, or null when no row matches.
 */
public final class FindMediaDownloadByFileId implements Function1 {
    public final String fileId;

    public FindMediaDownloadByFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        // LIMIT 1 stops after the first match, so if file_id were ever duplicated, only one row
        // comes back; with no ORDER BY, SQLite picks which one.
        String sql = "SELECT * FROM media_downloads WHERE file_id = ? LIMIT 1";
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            // _tmpText first carries the bound key and is then reused as scratch space for each
            // text column read below; its value after binding no longer matters.
            String _tmpText = this.fileId;
            if (_tmpText == null) {
                // A null key gives file_id = NULL, which matches nothing, so invoke returns null.
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, _tmpText);
            }
            // Indexes are looked up by column name from the SELECT * result rather than assumed,
            // so the column order in the table does not matter. A missing column throws before any
            // row is read.
            int columnIndexOfFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_id");
            int columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int columnIndexOfPosterUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poster_url");
            int columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
            int columnIndexOfSourceMediaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_media_id");
            int columnIndexOfSourceMediaName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_media_name");
            int columnIndexOfSourceSeasonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_season_id");
            int columnIndexOfSourceSeasonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_season_index");
            int columnIndexOfSourceEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_episode_id");
            int columnIndexOfSourcePlayerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_player_id");
            int columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            int columnIndexOfHeadersJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "headers_json");
            int columnIndexOfHttpMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "http_method");
            int columnIndexOfSavePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_path");
            int columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
            // source_season_index, current_bytes, total_bytes, created_at and updated_at are the
            // only columns later read with getLong instead of behind a null check.
            int columnIndexOfCurrentBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_bytes");
            int columnIndexOfTotalBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_bytes");
            int columnIndexOfErrorMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_message");
            int columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            int columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
            // Stays null unless step finds a row.
            MediaDownloadEntity downloadItem = null;
            // step returns true only when a row is available; with no match this block is skipped
            // and null is returned.
            if (_stmt.step()) {
                String _tmpFileId;
                String _tmpErrorMessage;
                // Each nullable text column is checked with isNull first, so SQL NULL maps to a
                // Java null instead of going through getText.
                if (_stmt.isNull(columnIndexOfFileId)) {
                    _tmpText = null;
                    _tmpFileId = null;
                } else {
                    // getText is only reached when the column is non-null, so each text field ends
                    // up as either the stored string or null.
                    _tmpText = _stmt.getText(columnIndexOfFileId);
                    _tmpFileId = _tmpText;
                }
                String _tmpName;
                // The same null-then-read pattern repeats for each text column below; only the
                // column index and the target variable change.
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
                // Read without a null check and narrowed to int, so only the low 32 bits survive;
                // a stored 4294967297 would come back as 1.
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
                // The byte counters are read as plain longs with no null check.
                long _tmpCurrentBytes = _stmt.getLong(columnIndexOfCurrentBytes);
                long _tmpTotalBytes = _stmt.getLong(columnIndexOfTotalBytes);
                // The error message uses the same null check as the other text columns, assigning
                // into the variable declared at the top of the block.
                if (_stmt.isNull(columnIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                    _tmpText = null;
                } else {
                    _tmpText = _stmt.getText(columnIndexOfErrorMessage);
                    _tmpErrorMessage = _tmpText;
                }
                // Timestamps are read as raw long values; no date conversion is applied here.
                long _tmpCreatedAt = _stmt.getLong(columnIndexOfCreatedAt);
                long _tmpUpdatedAt = _stmt.getLong(columnIndexOfUpdatedAt);
                // Arguments are positional and must follow the MediaDownloadEntity constructor
                // order; in particular, the error message sits between totalBytes and createdAt.
                downloadItem = new MediaDownloadEntity(_tmpFileId, _tmpName, _tmpPosterUrl, _tmpSourceType, _tmpSourceMediaId, _tmpSourceMediaName, _tmpSourceSeasonId, _tmpSourceSeasonIndex, _tmpSourceEpisodeId, _tmpSourcePlayerId, _tmpUrl, _tmpHeadersJson, _tmpHttpMethod, _tmpSavePath, _tmpStatus, _tmpCurrentBytes, _tmpTotalBytes, _tmpErrorMessage, _tmpCreatedAt, _tmpUpdatedAt);
            }
            // Either the mapped row, or null when the query found nothing.
            return downloadItem;
        } finally {
            // The finally block closes the statement on success, on the null path, and when a
            // column lookup or read throws.
            _stmt.close();
        }
    }
}
