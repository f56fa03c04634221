/*
 * Sets last_scan_at and updated_at of every library folder in a section to one scan time, as an
 * update body that runs on the caller's connection. Arguments are bound in placeholder order, the
 * statement is stepped once, and it is closed in finally.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.data.access.DateConverter;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateFolderScanTime implements Function1<SQLiteConnection, Unit> {
    public final LibraryFolderDao dao;
    public final String sectionId;
    public final Date scanTime;

    public UpdateFolderScanTime(LibraryFolderDao dao, Date scanTime, String sectionId) {
        this.dao = dao;
        this.scanTime = scanTime;
        this.sectionId = sectionId;
    }

    @Override
    public final Unit invoke(SQLiteConnection _connection) {
        final String _sql = "UPDATE library_folders SET last_scan_at = ?, updated_at = ? WHERE section_id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            final Long _tmp;
            // The same scanTime is converted twice, once per column, so both columns get the same
            // value; a null conversion result stores NULL in both.
            _tmp = DateConverter.toTimestamp(scanTime);
            if (_tmp == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp);
            }
            _argIndex = 2;
            final Long _tmp_1;
            _tmp_1 = DateConverter.toTimestamp(scanTime);
            if (_tmp_1 == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp_1);
            }
            _argIndex = 3;
            // A null sectionId binds NULL, which no row equals, so nothing is updated.
            if (sectionId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, sectionId);
            }
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }
}
