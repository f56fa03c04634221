/*
 * Runs one SELECT on the connection the caller passes to invoke, matching both source_id and
 * folder_path, and turns the first matching row into a LibraryFolderEntity. It returns null when
 * nothing matches. The two filter strings are captured at construction, so the query can run later
 * on whatever connection invoke receives. The enclosing DAO instance is read for its date
 * converter. The prepared statement is opened and closed within the one call, so no state carries
 * over between invocations.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.data.entity.LibraryFolderEntity;
import app.data.access.DateConverter;

import java.util.Date;

import kotlin.jvm.functions.Function1;

// Loads the first library folder of a source with the given path, or null when there is none.
public final class FolderByPathQuery implements Function1 {
  /**
   * Dereferenced at the start of invoke to read the date converter, so it must be non-null before
   * the query runs.
   */
  public final LibraryFolderDao_Impl this$0;

  public final String sourceId;

  public final String folderPath;

  public FolderByPathQuery(LibraryFolderDao_Impl this$0, String sourceId, String folderPath) {
    this.this$0 = this$0;
    this.sourceId = sourceId;
    this.folderPath = folderPath;
  }

  @Override
  public final Object invoke(Object p0) {
    // The argument must be an SQLiteConnection; anything else fails this cast with
    // ClassCastException before any statement is prepared.
    SQLiteConnection _connection = (SQLiteConnection) p0;
    DateConverter __converter = this$0.__dateConverter;
    // LIMIT 1 and the single step below mean at most one row is read. With no ORDER BY, SQLite
    // decides which of several matching rows comes back.
    final String _sql = "SELECT * FROM library_folders WHERE source_id = ? AND folder_path = ? LIMIT 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      final String _tmpSourceId = sourceId;
      // A null sourceId is bound as SQL NULL, and source_id = NULL is never true in SQL. The query
      // then finds no row and invoke returns null; a null folderPath behaves the same way.
      if (_tmpSourceId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _tmpSourceId);
      }
      _argIndex = 2;
      final String _tmpFolderPath = folderPath;
      if (_tmpFolderPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _tmpFolderPath);
      }
      // Column positions are looked up by name once, before stepping. getColumnIndexOrThrow throws
      // if any of these ten columns is absent, so renaming a table column breaks this query at run
      // time rather than at compile time.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfSectionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "section_id");
      final int _columnIndexOfSourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_id");
      final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
      final int _columnIndexOfFolderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder_id");
      final int _columnIndexOfFolderName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder_name");
      final int _columnIndexOfFolderPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder_path");
      final int _columnIndexOfEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enabled");
      final int _columnIndexOfLastScanAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_scan_at");
      final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
      final LibraryFolderEntity _result;
      // step returns false when no row matched, and that is the only path that gives a null
      // result.
      if (_stmt.step()) {
        final String _tmpId;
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
        final String _tmpSourceId_1;
        if (_stmt.isNull(_columnIndexOfSourceId)) {
          _tmpSourceId_1 = null;
        } else {
          _tmpSourceId_1 = _stmt.getText(_columnIndexOfSourceId);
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
        final String _tmpFolderPath_1;
        if (_stmt.isNull(_columnIndexOfFolderPath)) {
          _tmpFolderPath_1 = null;
        } else {
          _tmpFolderPath_1 = _stmt.getText(_columnIndexOfFolderPath);
        }
        final boolean _tmpEnabled;
        final int _tmp;
        // The integer column becomes a boolean through the int cast: 1 gives true, 0 gives false,
        // and another nonzero value such as 2 also gives true.
        _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
        _tmpEnabled = _tmp != 0;
        final Date _tmpLastScanAt;
        // The timestamp is held as a boxed Long so a NULL column reaches
        // DateConverter.fromTimestamp as null rather than as 0.
        final Long _tmp_1;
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
        _result = new LibraryFolderEntity(_tmpId,_tmpSectionId,_tmpSourceId_1,_tmpSourceType,_tmpFolderId,_tmpFolderName,_tmpFolderPath_1,_tmpEnabled,_tmpLastScanAt,_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally releases the statement whether the method returns an entity, returns
      // null, or throws from a column lookup.
      _stmt.close();
    }
  }
}
