/*
 * Selects every library_folders row whose source_id equals a fixed value and maps each row into a
 * LibraryFolderEntity, with no enabled filter and no ORDER BY. invoke casts its argument to
 * SQLiteConnection, prepares and binds the statement and resolves column positions by name. It
 * then builds the list row by row. The statement is closed in finally whether the read completes
 * or throws. Row order is whatever SQLite returns, so callers should not rely on it.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.LibraryFolderEntity;

/**
 * Reads every folder of one source, enabled or not, as a list of LibraryFolderEntity. The argument
 * to invoke must be a SQLiteConnection.
 */
public final class FolderBySourceQuery implements Function1 {
    /**
     * Held for its converters field, which invoke reads; the query itself runs on the connection
     * passed to invoke.
     */
    public final LibraryFolderDao database;

    /**
     * Bound to the single placeholder each time invoke runs.
     */
    public final String sourceId;

    public FolderBySourceQuery(LibraryFolderDao libraryFolderDao, String sourceId) {
        this.database = libraryFolderDao;
        this.sourceId = sourceId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        SQLiteConnection _connection = (SQLiteConnection) connection;
        DateConverter __dateConverter = this.database.converters;
        // Without ORDER BY, SQL gives no guaranteed row order, so a caller that needs one must
        // sort the returned list itself.
        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM library_folders WHERE source_id = ?");
        try {
            String sourceId = this.sourceId;
            // Null is bound as SQL NULL, and source_id = NULL matches no row, so a null sourceId
            // yields an empty list.
            if (sourceId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, sourceId);
            }
            int _columnIndexOfId = StatementUtils.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfSectionId = StatementUtils.getColumnIndexOrThrow(_stmt, "section_id");
            int _columnIndexOfSourceId = StatementUtils.getColumnIndexOrThrow(_stmt, "source_id");
            int _columnIndexOfSourceType = StatementUtils.getColumnIndexOrThrow(_stmt, "source_type");
            int _columnIndexOfFolderId = StatementUtils.getColumnIndexOrThrow(_stmt, "folder_id");
            int _columnIndexOfFolderName = StatementUtils.getColumnIndexOrThrow(_stmt, "folder_name");
            int _columnIndexOfFolderPath = StatementUtils.getColumnIndexOrThrow(_stmt, "folder_path");
            int _columnIndexOfEnabled = StatementUtils.getColumnIndexOrThrow(_stmt, "enabled");
            int _columnIndexOfLastScanAt = StatementUtils.getColumnIndexOrThrow(_stmt, "last_scan_at");
            int _columnIndexOfUpdatedAt = StatementUtils.getColumnIndexOrThrow(_stmt, "updated_at");
            // Stays empty when no row matches; the method returns this list, never null.
            List _result = new ArrayList();
            while (_stmt.step()) {
                String _tmpId = _stmt.isNull(_columnIndexOfId) ? null : _stmt.getText(_columnIndexOfId);
                String _tmpSectionId = _stmt.isNull(_columnIndexOfSectionId) ? null : _stmt.getText(_columnIndexOfSectionId);
                String _tmpSourceId = _stmt.isNull(_columnIndexOfSourceId) ? null : _stmt.getText(_columnIndexOfSourceId);
                String _tmpSourceType = _stmt.isNull(_columnIndexOfSourceType) ? null : _stmt.getText(_columnIndexOfSourceType);
                String _tmpFolderId = _stmt.isNull(_columnIndexOfFolderId) ? null : _stmt.getText(_columnIndexOfFolderId);
                String _tmpFolderName = _stmt.isNull(_columnIndexOfFolderName) ? null : _stmt.getText(_columnIndexOfFolderName);
                String _tmpFolderPath = _stmt.isNull(_columnIndexOfFolderPath) ? null : _stmt.getText(_columnIndexOfFolderPath);
                // Disabled rows reach here too, since the WHERE clause does not test enabled, so
                // this flag can be false: stored 0 gives false, 1 gives true.
                boolean _tmpEnabled = ((int) _stmt.getLong(_columnIndexOfEnabled)) != 0;
                // last_scan_at may be NULL. It is passed to DateConverter.fromTimestamp as null, not read
                // as 0.
                Long _tmp = _stmt.isNull(_columnIndexOfLastScanAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfLastScanAt));
                Date _tmpLastScanAt = DateConverter.fromTimestamp(_tmp);
                // updated_at is passed as null when the column is NULL, the same way as
                // last_scan_at above.
                Date _tmpUpdatedAt = DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfUpdatedAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfUpdatedAt)));
                _result.add(new LibraryFolderEntity(_tmpId, _tmpSectionId, _tmpSourceId, _tmpSourceType, _tmpFolderId, _tmpFolderName, _tmpFolderPath, _tmpEnabled, _tmpLastScanAt, _tmpUpdatedAt));
            }
            return _result;
        } finally {
            // Closes the prepared statement on both the normal and the exception path.
            _stmt.close();
        }
    }
}
