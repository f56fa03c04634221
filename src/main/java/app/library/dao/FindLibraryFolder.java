/*
 * Looks up one library folder row by source and folder path and maps it to an entity, or yields
 * null when no row matches. It binds the two arguments, resolves every column index by name, steps
 * once, and copies each column into a local. It then passes those locals to the entity
 * constructor, and the statement is closed on every path.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.aliyun.StatementUtils;
import app.data.access.DateConverter;
import app.model.LibraryFolderEntity;

import java.util.Date;

import kotlin.jvm.functions.Function1;

public final class FindLibraryFolder implements Function1<SQLiteConnection, LibraryFolderEntity> {
    public final LibraryFolderDao dao;
    public final String sourceId;
    public final String folderPath;

    public FindLibraryFolder(LibraryFolderDao dao, String sourceId, String folderPath) {
        this.dao = dao;
        this.sourceId = sourceId;
        this.folderPath = folderPath;
    }

    @Override
    public final LibraryFolderEntity invoke(SQLiteConnection _connection) {
        // LIMIT 1 keeps at most one row even if several rows share this source and path. With no
        // ORDER BY, nothing decides which of them is mapped.
        final String _sql = "SELECT * FROM library_folders WHERE source_id = ? AND folder_path = ? LIMIT 1";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // Binding NULL for a null sourceId or folderPath makes the equality test false for
            // every row, so the lookup then returns null rather than matching rows whose columns
            // are NULL.
            if (sourceId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, sourceId);
            }
            _argIndex = 2;
            if (folderPath == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, folderPath);
            }
            // Indices are resolved by column name because the query uses SELECT *, so the mapping
            // does not depend on the table's column order.
            final int _columnIndexOfId = StatementUtils.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfSectionId = StatementUtils.getColumnIndexOrThrow(_stmt, "section_id");
            final int _columnIndexOfSourceId = StatementUtils.getColumnIndexOrThrow(_stmt, "source_id");
            final int _columnIndexOfSourceType = StatementUtils.getColumnIndexOrThrow(_stmt, "source_type");
            final int _columnIndexOfFolderId = StatementUtils.getColumnIndexOrThrow(_stmt, "folder_id");
            final int _columnIndexOfFolderName = StatementUtils.getColumnIndexOrThrow(_stmt, "folder_name");
            final int _columnIndexOfFolderPath = StatementUtils.getColumnIndexOrThrow(_stmt, "folder_path");
            final int _columnIndexOfEnabled = StatementUtils.getColumnIndexOrThrow(_stmt, "enabled");
            final int _columnIndexOfLastScanAt = StatementUtils.getColumnIndexOrThrow(_stmt, "last_scan_at");
            final int _columnIndexOfUpdatedAt = StatementUtils.getColumnIndexOrThrow(_stmt, "updated_at");
            final LibraryFolderEntity _result;
            // One step suffices: true means a row is positioned for reading, and false means no
            // match, so the result stays null.
            if (_stmt.step()) {
                final String _tmpId;
                // Each text column is checked for NULL first, so a missing value becomes a Java
                // null instead of being read as text.
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _stmt.getText(_columnIndexOfId);
                }
                final String _tmpSectionId;
                if (_stmt.isNull(_columnIndexOfSectionId)) {
                    _tmpSectionId = null;
                } else {
                    _tmpSectionId = _stmt.getText(_columnIndexOfSectionId);
                }
                final String _tmpSourceId;
                if (_stmt.isNull(_columnIndexOfSourceId)) {
                    _tmpSourceId = null;
                } else {
                    _tmpSourceId = _stmt.getText(_columnIndexOfSourceId);
                }
                final String _tmpSourceType;
                if (_stmt.isNull(_columnIndexOfSourceType)) {
                    _tmpSourceType = null;
                } else {
                    _tmpSourceType = _stmt.getText(_columnIndexOfSourceType);
                }
                final String _tmpFolderId;
                if (_stmt.isNull(_columnIndexOfFolderId)) {
                    _tmpFolderId = null;
                } else {
                    _tmpFolderId = _stmt.getText(_columnIndexOfFolderId);
                }
                final String _tmpFolderName;
                if (_stmt.isNull(_columnIndexOfFolderName)) {
                    _tmpFolderName = null;
                } else {
                    _tmpFolderName = _stmt.getText(_columnIndexOfFolderName);
                }
                final String _tmpFolderPath;
                if (_stmt.isNull(_columnIndexOfFolderPath)) {
                    _tmpFolderPath = null;
                } else {
                    _tmpFolderPath = _stmt.getText(_columnIndexOfFolderPath);
                }
                final boolean _tmpEnabled;
                final int _tmp;
                // enabled is stored as an integer flag and read without a null check; any nonzero
                // value counts as true, e.g. 1 gives true and 0 gives false.
                _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
                _tmpEnabled = _tmp != 0;
                final Date _tmpLastScanAt;
                final Long _tmp_1;
                // Both timestamps are read as a boxed Long, null when the column is NULL, and
                // handed to DateConverter to become Date values.
                if (_stmt.isNull(_columnIndexOfLastScanAt)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _stmt.getLong(_columnIndexOfLastScanAt);
                }
                _tmpLastScanAt = DateConverter.fromTimestamp(_tmp_1);
                final Date _tmpUpdatedAt;
                final Long _tmp_2;
                if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = DateConverter.fromTimestamp(_tmp_2);
                // The arguments follow the entity constructor's order, which is the same column
                // order the insert adapter writes.
                _result = new LibraryFolderEntity(_tmpId,_tmpSectionId,_tmpSourceId,_tmpSourceType,_tmpFolderId,_tmpFolderName,_tmpFolderPath,_tmpEnabled,_tmpLastScanAt,_tmpUpdatedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing in finally frees the prepared statement whether mapping completes or an
            // exception escapes.
            _stmt.close();
        }
    }
}
