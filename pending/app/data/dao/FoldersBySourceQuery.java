/*
 * Selects every library_folders row whose source_id equals the captured id. Each row is mapped, in
 * the order SQLite yields them, into a LibraryFolderEntity that is appended to a new ArrayList.
 * The caller supplies the connection when it invokes the function, and the enclosing DAO is read
 * for its date converter. The result is an empty list rather than null when nothing matches, and
 * once prepared the statement is closed before the method returns or throws.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.data.entity.LibraryFolderEntity;
import app.data.access.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;

// Loads all library folders that belong to one source.
public final class FoldersBySourceQuery implements Function1 {
  /**
   * Read at the start of invoke for its date converter, so it must be set to a non-null DAO.
   */
  public final LibraryFolderDao_Impl this$0;

  public final String sourceId;

  public FoldersBySourceQuery(LibraryFolderDao_Impl this$0, String sourceId) {
    this.this$0 = this$0;
    this.sourceId = sourceId;
  }

  @Override
  public final Object invoke(Object p0) {
    SQLiteConnection _connection = (SQLiteConnection) p0;
    DateConverter __converter = this$0.__dateConverter;
    // There is no ORDER BY, so the order of the returned list is whatever SQLite produces.
    final String _sql = "SELECT * FROM library_folders WHERE source_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final String _tmpSourceId = sourceId;
      // A null sourceId is bound as NULL, which never equals any value in SQL, so the method then
      // returns an empty list.
      if (_tmpSourceId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, _tmpSourceId);
      }
      // Indexes are resolved once outside the loop and reused for every row. A missing column
      // makes getColumnIndexOrThrow throw before any row is read.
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
      final List<LibraryFolderEntity> _result = new ArrayList<LibraryFolderEntity>();
      // Each step advances one row and the loop stops when step returns false. For example, three
      // matching rows give three iterations and a list of size three.
      while (_stmt.step()) {
        final LibraryFolderEntity _item;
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
        final String _tmpFolderPath;
        if (_stmt.isNull(_columnIndexOfFolderPath)) {
          _tmpFolderPath = null;
        } else {
          _tmpFolderPath = _stmt.getText(_columnIndexOfFolderPath);
        }
        final boolean _tmpEnabled;
        final int _tmp;
        // The int cast of the stored integer decides the flag: 0 is false and any other result,
        // such as 1, is true.
        _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
        _tmpEnabled = _tmp != 0;
        final Date _tmpLastScanAt;
        // Boxing into Long keeps a NULL timestamp distinct from 0 when it is handed to
        // DateConverter.fromTimestamp.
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
        _item = new LibraryFolderEntity(_tmpId,_tmpSectionId,_tmpSourceId_1,_tmpSourceType,_tmpFolderId,_tmpFolderName,_tmpFolderPath,_tmpEnabled,_tmpLastScanAt,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the statement even when a column lookup or row read throws
      // partway through the list.
      _stmt.close();
    }
  }
}
