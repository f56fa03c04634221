/*
 * One Function1 class serves two unrelated callbacks, chosen by the kind fixed at construction.
 * Kind 0 treats its argument as an SQLiteConnection and returns the enabled library folders of the
 * captured section, newest updated_at first. Every other kind treats its argument as a
 * DisposableEffectScope and registers the captured View with the captured WindowInsetsHolder
 * through incrementAccessors. It then returns the holder's onDispose object built from that same
 * holder and view. Owner and value change meaning with the kind, so the constructor arguments must
 * match the kind chosen.
 */
package app.data.dao;

import android.view.View;

import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsHolder.Companion$current$lambda$2$lambda$1$$inlined$onDispose$1;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.data.entity.LibraryFolderEntity;
import app.data.access.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;

// Kind 0 loads the enabled folders of a section; any other kind registers the view with the window insets holder.
public final class SectionFolderLambda implements Function1 {
  /**
   * 0 selects the folder query; any other value selects the window insets branch.
   */
  public final int $kind;

  /**
   * Must be a LibraryFolderDao_Impl for kind 0 and a WindowInsetsHolder for any other kind; a
   * mismatch fails with ClassCastException inside invoke.
   */
  public final Object owner;

  /**
   * Holds the section id String for kind 0 and the View for other kinds.
   */
  public final Object value;

  public SectionFolderLambda(int kind, Object owner, Object value) {
    this.$kind = kind;
    this.owner = owner;
    this.value = value;
  }

  @Override
  public final Object invoke(Object p0) {
    switch ($kind) {
      case 0: {
        SQLiteConnection _connection = (SQLiteConnection) p0;
        DateConverter __converter = ((LibraryFolderDao_Impl) owner).__dateConverter;
        // Only rows whose enabled column equals 1 are returned. DESC order puts the most recently
        // updated folder first, and because SQLite sorts NULL as the smallest value, folders with
        // no updated_at come last.
        final String _sql = "SELECT * FROM library_folders WHERE enabled = 1 AND section_id = ? ORDER BY updated_at DESC";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        final String _tmpSectionId = (String) value;
        try {
          // A null section id is bound as NULL, which matches no row, so the result is an empty
          // list.
          if (_tmpSectionId == null) {
            _stmt.bindNull(1);
          } else {
            _stmt.bindText(1, _tmpSectionId);
          }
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
          // One LibraryFolderEntity is added per row stepped; a section with no enabled folders
          // leaves the loop at once and returns an empty list.
          while (_stmt.step()) {
            final LibraryFolderEntity _item;
            final String _tmpId;
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_columnIndexOfId);
            }
            final String _tmpSectionId_1;
            if (_stmt.isNull(_columnIndexOfSectionId)) {
              _tmpSectionId_1 = null;
            } else {
              _tmpSectionId_1 = _stmt.getText(_columnIndexOfSectionId);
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
            // The WHERE clause keeps only enabled = 1, so this reads 1 and sets the flag to true
            // for every row this query returns.
            final int _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
            _tmpEnabled = _tmp != 0;
            final Date _tmpLastScanAt;
            // The timestamp is boxed so that a NULL column is passed to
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
            _item = new LibraryFolderEntity(_tmpId,_tmpSectionId_1,_tmpSourceId,_tmpSourceType,_tmpFolderId,_tmpFolderName,_tmpFolderPath,_tmpEnabled,_tmpLastScanAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally block closes the statement on both the normal return and any exception
          // thrown while reading rows.
          _stmt.close();
        }
      }
      default: {
        final DisposableEffectScope $this$DisposableEffect = (DisposableEffectScope) p0;
        final WindowInsetsHolder $this$getCurrent = (WindowInsetsHolder) owner;
        final View $view = (View) value;
        // The accessor count is raised when the effect starts. The returned object is built from
        // the same holder and view, which ties its dispose step to the same pair.
        $this$getCurrent.incrementAccessors($view);
        return new WindowInsetsHolder.Companion$current$lambda$2$lambda$1$$inlined$onDispose$1($this$getCurrent, $view);
      }
    }
  }
}
