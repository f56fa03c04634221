/*
 * Runs one parameterised SELECT on library_folders for a fixed section id and maps each result row
 * to a LibraryFolderEntity. The constructor stores the DAO and the id. invoke prepares the
 * statement, binds the id and resolves column positions once. It then steps through the rows
 * newest update first and closes the statement in a finally block. Nothing is cached between
 * calls, so each invoke re-reads the table.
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
 * Reads the enabled folders of one section as a list of LibraryFolderEntity, most recently updated
 * first. The argument to invoke must be a SQLiteConnection, or the cast fails.
 */
public final class EnabledFolderBySectionQuery implements Function1 {
    /**
     * DAO this query belongs to; invoke reads only its converters field.
     */
    public final LibraryFolderDao database;

    /**
     * Read from the field and bound as the only parameter on every invoke, so one instance always
     * queries the same section.
     */
    public final String sectionId;

    public EnabledFolderBySectionQuery(LibraryFolderDao libraryFolderDao, String sectionId) {
        this.database = libraryFolderDao;
        this.sectionId = sectionId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        SQLiteConnection _connection = (SQLiteConnection) connection;
        DateConverter __dateConverter = this.database.converters;
        // Only rows whose enabled value equals 1 match, so a row holding 2 is left out even though
        // the mapping below would read 2 as true.
        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM library_folders WHERE enabled = 1 AND section_id = ? ORDER BY updated_at DESC");
        try {
            String sectionId = this.sectionId;
            // A null id is bound as SQL NULL, and section_id = NULL is never true, so that call
            // returns an empty list rather than failing.
            if (sectionId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, sectionId);
            }
            // Column positions are looked up by name once, before stepping, so the loop reads by
            // index and does not depend on the table's column order.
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
            List _result = new ArrayList();
            while (_stmt.step()) {
                String _tmpId = _stmt.isNull(_columnIndexOfId) ? null : _stmt.getText(_columnIndexOfId);
                String _tmpSectionId = _stmt.isNull(_columnIndexOfSectionId) ? null : _stmt.getText(_columnIndexOfSectionId);
                String _tmpSourceId = _stmt.isNull(_columnIndexOfSourceId) ? null : _stmt.getText(_columnIndexOfSourceId);
                String _tmpSourceType = _stmt.isNull(_columnIndexOfSourceType) ? null : _stmt.getText(_columnIndexOfSourceType);
                String _tmpFolderId = _stmt.isNull(_columnIndexOfFolderId) ? null : _stmt.getText(_columnIndexOfFolderId);
                String _tmpFolderName = _stmt.isNull(_columnIndexOfFolderName) ? null : _stmt.getText(_columnIndexOfFolderName);
                String _tmpFolderPath = _stmt.isNull(_columnIndexOfFolderPath) ? null : _stmt.getText(_columnIndexOfFolderPath);
                // Any nonzero integer maps to true: 1 gives true, 0 gives false.
                boolean _tmpEnabled = ((int) _stmt.getLong(_columnIndexOfEnabled)) != 0;
                // last_scan_at may be NULL. It is passed to DateConverter.fromTimestamp as null, not read
                // as 0.
                Long _tmp = _stmt.isNull(_columnIndexOfLastScanAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfLastScanAt));
                Date _tmpLastScanAt = DateConverter.fromTimestamp(_tmp);
                Date _tmpUpdatedAt = DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfUpdatedAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfUpdatedAt)));
                _result.add(new LibraryFolderEntity(_tmpId, _tmpSectionId, _tmpSourceId, _tmpSourceType, _tmpFolderId, _tmpFolderName, _tmpFolderPath, _tmpEnabled, _tmpLastScanAt, _tmpUpdatedAt));
            }
            return _result;
        } finally {
            // Runs after the list is built or after an exception from binding, lookup or reading,
            // so the statement is released on both paths.
            _stmt.close();
        }
    }
}
